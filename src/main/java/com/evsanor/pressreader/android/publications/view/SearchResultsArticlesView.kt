/*
 * Shows article search results as a list inside a FrameLayout and acts as the ArticleListener2
 * callback target for that list. The init block inflates a loading-status view and a RecyclerView.
 * bind then attaches the adapter, grid layout, spacing, LiveData observers and popup presenter,
 * holding the view model, lifecycle owner and adapter host only through weak references. Clicks on
 * sections, filters, articles and links are sent to the app navigator. When the view leaves the
 * window it saves carousel and scroll state into the view model's resultsCache and runs onClear,
 * which undoes the observers and popup setup made by bind.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.support.v4.media.session.d_2
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import commentsmodel.ArticleActionInfo
import app.options.ArticleOptions
import app.reading.articlepopup.ArticlePopupPresenter
import app.article2.Article
import au.com.pacificmags.digital.diabeticliving.R
import com.braze.ui.inappmessage.ClickListeners
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import config.Config
import decoration.SpacingItemDecoration
import app.collections.ObserverDispatcher
import feed.FeedItem
import feed.SearchAction
import app.hub2.AdapterHost
import app.hub2.ArticleSearchLoader
import app.hub2.SearchPagerAdapter
import java.lang.ref.WeakReference
import java.util.Date
import layout.ArticleLayoutManager
import app.library.NewspaperOpenHelper
import listeners.ArticleListener2
import app.core.locator.AppContainer
import app.navigation2.FragmentRouter
import recycler.RecyclerViewUtils as ErrorMapper
import app.observers.DispatchObserver
import app.publications.hub.CombinedSearchViewModel
import app.publications2.SearchResultsArticlesPresenter
import app.publications2.SearchResultsScrollListener
import app.resources.TranslationLanguages
import app.article.ui.ArticleViewHolder

/**
 * The activity is cast to Context for the themed superclass context, so every FragmentRouter
 * passed in must also be a Context or construction throws.
 */
class SearchResultsArticlesView(private val activity: FragmentRouter) : FrameLayout(createThemedContext(activity as Context)), ArticleListener2 {
    private var popupPresenter: ArticlePopupPresenter? = null
    var viewModel: WeakReference<CombinedSearchViewModel?> = WeakReference(null)
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner?> = WeakReference(null)
    private var adapterHostRef: WeakReference<AdapterHost?> = WeakReference(null)
    /**
     * Keeps the two result modes apart in resultsCache: true gives "articlesTabtrue" and false
     * gives "articlesTabfalse".
     */
    private val viewStateKey: String
        get() = "articlesTab"+showingAllResults

    /**
     * Assigned in init from the inflated layout, so it is ready before bind sets its button
     * listener.
     */
    lateinit var loadingStatusView: SearchResultsAllStatusView
    private lateinit var itemsRecycler: RecyclerView
    var onClear: (() -> Unit)? = null
    @JvmField var adapter: SearchResultsArticlesAdapter? = null
    /**
     * Read by bind to choose the cache key, adapter mode and which state LiveData to observe, so
     * it should be set before bind and left unchanged until onClear has run.
     */
    var showingAllResults: Boolean = false
    /**
     * Used as the target router for section and link navigation when set; otherwise
     * activity.mainRouter is used.
     */
    var currentRouterFragment: RouterFragment? = null
    override fun onSectionClick(section: HomeFeedSection) {
        // Type 7 ids are split on underscores and the second part is parsed as a Long, so "x_42"
        // opens "tag_42" under the section's title; an id without a numeric second part throws.
        // Type 6 opens the section as given, and any other type does nothing.
        if (section.type == 7) {
            val tag = section.id.split("_".toRegex())
                .toTypedArray()
            AppContainer.getInstance().navigator().openHomeSectionWithTitle(
                currentRouterFragment ?: activity.mainRouter,
                HomeFeedSection("tag_" + tag[1].toLong()), section.title
            )
        } else if (section.type == 6) {
            AppContainer.getInstance().navigator()
                .openHomeSection(currentRouterFragment ?: activity.mainRouter, section)
        }
    }

    override fun onSearchFilter(type: SearchAction.Type, tileView: View, filter: String?, date: Date?) {
        // Nothing happens once the adapter host has been collected or before bind has set it.
        val host: AdapterHost = adapterHostRef.get() ?: return
        // Each search type switches the host to its matching pager section; other types are
        // ignored.
        when (type) {
            SearchAction.Type.SEARCH_BOOKS -> host.onHolderCreated(SearchPagerAdapter.SearchSection.Books)
            SearchAction.Type.SEARCH_STORIES -> host.onHolderCreated(SearchPagerAdapter.SearchSection.Articles)
            SearchAction.Type.SEARCH_INTERESTS -> host.onHolderCreated(SearchPagerAdapter.SearchSection.Interests)
            SearchAction.Type.SEARCH_PUBLICATIONS -> host.onHolderCreated(
                SearchPagerAdapter.SearchSection.Publications
            )

            else -> {}
        }
    }

    override fun onOpenArticleFragment(article: Article) {
        AppContainer.getInstance()
            .navigator()
            .openArticleFragment(this.activity.getMainRouter(), article)
    }

    override fun onReset() {
    }

    override fun onSearchTypeAction(type: SearchAction.Type?, tileView: View) {
    }

    /**
     * The ArticleSearchLoader gets the same weak references as this view, so it never keeps the
     * view model or lifecycle owner alive. The show-all flag is stored in the search repository
     * after navigation so the opened article sees the mode it came from.
     */
    fun openArticle(article: Article?, language: TranslationLanguages.Language?) {
        AppContainer.getInstance()
            .navigator()
            .openArticle(
                this.activity.getMainRouter(), language, null, false, false, article,
                null, ArticleSearchLoader(d_2.d(), lifecycleOwnerRef, viewModel)
            )
        AppContainer.getInstance().getSearchRepository().setShowAllResults(showingAllResults)
    }

    override fun onOpenArticleWithSource(article: Article?, source: String?) {
        // Before bind creates the presenter, popup-opening callbacks are silently dropped.
        if (popupPresenter != null) {
            popupPresenter!!.openArticle(article, source,false)
        }
    }

    override fun onArticleHighlighted(article: Article) {
    }

    override fun onOpenIssues() {
        AppContainer.getInstance().navigator()
            .openIssues(this.activity.getMainRouter(), false, false, null)
    }

    override fun onShowPopup(article: Article, articleView: View?) {
        // Passes zero offsets, so the popup is placed only by articleView.
        popupPresenter?.showPopup(article, 0, 0, articleView, true)
    }

    override fun onArticleClick(article: Article) {
       // No translation language is passed, so the article opens in its own language.
       openArticle(article,null)
    }

    override fun onArticleAction(article: Article?, actionInfo: ArticleActionInfo?) {
    }

    override fun onLibraryPopup(options: ArticleOptions?, tileView: View) {
        if (popupPresenter != null) {
            popupPresenter!!.showLibraryPopup(options, tileView)
        }
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun onOpenArticleLink(article: Article?) {
        AppContainer.getInstance()
            .navigator()
            .openArticleLink(
                currentRouterFragment ?: activity.mainRouter,
                article
            )
    }

    override fun onNewspaperInfo(publication: NewspaperInfo) {
    }

    override fun onRefresh() {
    }

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: CombinedSearchViewModel, adapterHost: AdapterHost) {
        this.viewModel = WeakReference(viewModel)
        this.lifecycleOwnerRef = WeakReference(lifecycleOwner)
        adapterHostRef = WeakReference(adapterHost)

        // Given to the adapter, which is built with the current showingAllResults and this view as
        // its listener.
        val layoutManager = ArticleLayoutManager(createThemedContext(context), 0, 0)
        this.adapter = SearchResultsArticlesAdapter(
            layoutManager,
            this,
            viewModel,
            lifecycleOwner,
            showingAllResults
        )
        // The scroll listener is registered as a data observer, so adapter changes reach it
        // together with the RecyclerView.
        this.adapter?.registerAdapterDataObserver(
            SearchResultsScrollListener(
                itemsRecycler,
                this
            )
        )
        val isMultiColumn = Config.isMultiColumn
        val typedValue = TypedValue()
        // The resource is read with resolveRefs true, and data holds the integer column count.
        context.resources.getValue(R.integer.rss_column_count, typedValue, true)
        // If the resource gives 3, multi-column mode spaces items for 3 columns and single-column
        // mode for 1.
        val columnCount = if (isMultiColumn) typedValue.data else 1

        // The grid always uses the resource's span count; how wide each item is comes from the
        // span lookup, which is told whether multi-column mode is on.
        val spanner = GridLayoutManager(context, typedValue.data)
        adapter?.run {
            spanner.spanSizeLookup =
                ErrorMapper.createSpanSizeLookup(isMultiColumn, this, typedValue.data)
        }
        val itemDecorationCount = itemsRecycler.itemDecorationCount
        for (i in 0 until itemDecorationCount) {
            itemsRecycler.removeItemDecorationAt(i)
        }
        itemsRecycler.addItemDecoration(SpacingItemDecoration(columnCount))
        itemsRecycler.layoutManager = spanner
        // Restores the scroll position saved under the same key in onDetachedFromWindow; on a
        // first bind nothing is cached and the argument is null.
        spanner.onRestoreInstanceState(this.viewModel.get()?.resultsCache?.get(viewStateKey) as Parcelable?)

        val listener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement counts, and each such callback posts the current mode to
                // filtersReady.
                if (dy != 0) {
                    this@SearchResultsArticlesView.viewModel.get()?.filtersReady?.postValue(showingAllResults)
                }
            }
        }
        itemsRecycler.addOnScrollListener(listener)
        // The scroll listener is detached around the scrollToPosition call, so scroll callbacks raised during it
        // are not forwarded to filtersReady. It is then re-attached.
        this.adapter?.onEmptyCallback = {
            itemsRecycler.removeOnScrollListener(listener)
            if (spanner.isAttachedToWindow) {
                // Skipped while the layout manager is off-window, so an empty result set reached
                // before attachment does not scroll.
                itemsRecycler.scrollToPosition(0)
            }
            itemsRecycler.addOnScrollListener(listener)
        }
        itemsRecycler.adapter = this.adapter
        val feedSectionObserver = DispatchObserver(
            this,
            12
        )
        val stateObserver = ObserverDispatcher(
            this,
            6
        )
        // Observers are kept in locals so onClear can remove exactly these instances.
        viewModel.feedSection.observe(lifecycleOwner, feedSectionObserver)
        // Only one of the two state streams is observed, chosen by mode; onClear must remove from
        // the same one.
        if (showingAllResults) {
            viewModel.bookmarkState.observe(lifecycleOwner, stateObserver)
        } else {
            viewModel.subscribeState.observe(lifecycleOwner, stateObserver)
        }
        popupPresenter = ArticlePopupPresenter(context).apply {
            service = d_2.d()
        }
        // The presenter reaches this view only through SearchResultsArticlesPresenter.
        popupPresenter?.host = SearchResultsArticlesPresenter(this)
        loadingStatusView.button.setOnClickListener(
            ClickListeners(
                this,
                19
            )
        )
        // Captures the observers and presenter from this bind. onDetachedFromWindow runs it once
        // and then nulls it, so a later detach without a new bind does nothing.
        onClear = {
            NewspaperOpenHelper.dispose()
            if (popupPresenter != null) {
                popupPresenter!!.release()
            }
            this.viewModel.get()?.feedSection?.removeObserver(feedSectionObserver)
            if (showingAllResults) {
                this.viewModel.get()?.bookmarkState?.removeObserver(stateObserver)
            } else {
                this.viewModel.get()?.subscribeState?.removeObserver(stateObserver)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The superclass runs first; the RecyclerView still holds its children, so visible holders
        // can be saved.
        super.onDetachedFromWindow()
        adapter?.let {
            val childCount = itemsRecycler.childCount
            for (i in 0 until childCount) {
                // Each attached child's holder is cast to ArticleViewHolder, so any other holder
                // type there would throw.
                it.saveCarouselState(itemsRecycler.getChildViewHolder(itemsRecycler.getChildAt(i)) as ArticleViewHolder)
            }
        }
        // Saved before onClear so the cache write still sees the view model, if it has not been
        // collected.
        viewModel.get()?.resultsCache?.put(viewStateKey,itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null
    }

    /**
     * Row marker with view type 27. Its id comes from the identity hash code, so two instances
     * usually get different ids and there is no tag.
     */
    class Type27Item constructor() : FeedItem {
        override fun viewType(): Int {
            return 27
        }

        override fun tag(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }
    }

    /**
     * Row marker with view type 21, with the same identity-based id and null tag as Type27Item.
     */
    class Type21Item constructor() : FeedItem {
        override fun viewType(): Int {
            return 21
        }

        override fun tag(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }
    }

    /**
     * Row marker with view type 20, with the same identity-based id and null tag.
     */
    class Type20Item constructor() : FeedItem {
        override fun viewType(): Int {
            return 20
        }

        override fun tag(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }
    }

    /**
     * Row marker with view type 22, with the same identity-based id and null tag.
     */
    class Type22Item constructor() : FeedItem {
        override fun viewType(): Int {
            return 22
        }

        override fun tag(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }
    }

    /**
     * Row marker with view type 19, with the same identity-based id and null tag.
     */
    class Type19Item constructor() : FeedItem {
        override fun viewType(): Int {
            return 19
        }

        override fun tag(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }
    }

    companion object {
        /**
         * Used for both the superclass and the layout inflation, so inflated views resolve
         * attributes from this theme no matter what the caller's context theme is.
         */
        fun createThemedContext(c: Context): ContextThemeWrapper {
            return ContextThemeWrapper(c, R.style.Theme_Pressreader_Base_DayNight)
        }
    }

    init {
        // With this view as the root, inflate attaches the layout and returns this view, so the
        // lookups below search this view's own children.
        val inflater =
            LayoutInflater.from(createThemedContext(context)).inflate(
                R.layout.search_results_articles_view, this
            )
        if (inflater != null) {
            this.loadingStatusView =
                inflater.findViewById(R.id.search_results_articles_loading_status_view)
            this.itemsRecycler = inflater.findViewById(R.id.search_results_articles_items_view)
        }
        // Lets the list draw into this view's padding area.
        clipToPadding = false
    }

    /** Row blocks of the results adapter; each gives the view type its holder is made for. */
    class HeaderViewType : FeedItem { override fun viewType() = 19 }
    /**
     * These markers only override viewType and take tag and id from FeedItem's own defaults.
     */
    class FooterViewType : FeedItem { override fun viewType() = 20 }
    class LoadingViewType : FeedItem { override fun viewType() = 21 }
    class SeeAllViewType : FeedItem { override fun viewType() = 22 }
    class EmptyViewType : FeedItem { override fun viewType() = 27 }
}
