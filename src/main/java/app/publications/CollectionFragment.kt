/*
 * Shows one collection's articles in a list under a toolbar, with a CollectionViewModel holding
 * the collection, cid and load states across view recreation. onCreateView fills that view model
 * from the fragment arguments only on first creation, then observes its states: items set the menu
 * button's visibility, while article changes and subscription events rebind the whole list through
 * refreshArticle. The menu opens a collections dialog whose chosen collection is opened through
 * pageController. Article taps arrive through the ArticleListener2 callbacks and end in
 * pageController, and onDestroyView drops the view references that onCreateView assigned.
 */
package app.publications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.z_2
import androidx.recyclerview.widget.RecyclerView
import app.article2.Article
import app.article.ui.ArticleViewHolder
import app.article.ui.ArticleAdapter
import app.articlelist.ArticleListAdapter
import layout.ArticleLayoutManager
import app.bus.EventBus
import listeners.ArticleListener2
import app.model.newspaper.PublicationFilterKt.createAllFilter
import app.collection.CollectionViewModel
import config.AppConfiguration
import app.core.Resource
import app.core.locator.AppContainer
import app.di2.DaggerAppComponent
import app.di2.DependencyGraph
import app.events.SubscriptionEvent
import app.callbacks.BaseFeed
import app.callbacks.CollectionItemsFeed
import app.flow.ui.BaseController
import app.library.IssueLoader
import app.library.NewspaperOpenHelper
import commentsmodel.ArticleActionInfo
import app.options.ArticleOptions
import lk.CollectionList
import app.navigation2.ButtonTracker
import app.reading.articlepopup.ArticleViewMode
import app.service.ContextUtils
import config.Config
import insets.applyInsets
import app.util.RecyclerViewHelper
import com.google.android.material.animation.ArgbEvaluatorCompat
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlin.math.abs
import kotlin.math.min

open class CollectionFragment : BaseController(), ArticleListener2 {

    /**
     * Set in onCreateView from the current dependency component; if that component is null and no
     * earlier call set it, reading it for the ViewModelProvider throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Read once from AppContainer when the fragment is constructed.
     */
    @JvmField val appConfig: AppConfiguration
    @JvmField var toolbar: Toolbar? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * refreshArticle returns early while this is null.
     */
    @JvmField var adapter: CollectionAdapter? = null
    /**
     * Passed as the article listener when onArticleViewed opens an article, so the opened article
     * works against this feed.
     */
    @JvmField var feedProvider: CollectionItemsFeed? = null
    lateinit var viewModel: CollectionViewModel
    /**
     * Read once from Config at construction, not per view.
     */
    @JvmField var useCompactLayout: Boolean

    init {
        appConfig = AppContainer.get().appConfig()
        useCompactLayout = Config.isCompactLayout()
    }

    /**
     * Opens the issue with download and read-only both set.
     */
    final override fun openNewspaper(newspaperInfo: NewspaperInfo) {
        val activity = activityAsBase
        val options = IssueLoader.LoadOptions(newspaperInfo)
        options.isDownload = true
        options.isReadOnly = true
        NewspaperOpenHelper.openWithOptions(activity, options, null)
    }

    /**
     * The menu shows only for a Success resource with a non-empty list; Loading, failure or empty
     * data hide it.
     */
    open fun updateMenuVisibility(collectionsResource: Resource<CollectionList>) {
        val menuButton: ImageView? = toolbar?.findViewById(R.id.collection_menu)
        menuButton?.visibility = if (collectionsResource is Resource.Success && !collectionsResource.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The bundle carries the cid, the list and its profile id only when the items state holds
     * data; otherwise the dialog opens with an empty bundle.
     */
    open fun showCollectionsDialog(view: View) {
        val args = Bundle()
        val collectionsResource = viewModel.itemsState.value
        if (collectionsResource != null) {
            val collections = collectionsResource.data
            if (collections != null) {
                args.putString("COLLECTIONS_CID", viewModel.cid)
                args.putParcelableArrayList("COLLECTIONS", collections)
                args.putString("COLLECTIONS_PROFILE_ID", collections.profileId)
            }
        }
        val dialogRouter = dialogRouter
        if (dialogRouter != null) {
            z_2.I0(dialogRouter, "collections") { _: String, bundle: Bundle ->
                val cid = bundle.getString("COLLECTIONS_CID")
                val collection = bundle.getParcelable<Collection>("SELECTED_COLLECTION")
                val profileId = bundle.getString("SELECTED_COLLECTION_PROFILE_ID")
                // A result opens a collection only when both the collection and its profile id
                // came back; the cid may still be null.
                if (collection != null && profileId != null) {
                    pageController.openCollection(this.dialogRouter, cid, collection, profileId)
                }
            }
        }
        pageController.openCollectionsBundle(this.dialogRouter, args)
    }

    /**
     * A null article rebinds every row; a visible ArticleViewHolder is rebound in place, and any
     * other position falls back to notifyItemChanged.
     */
    fun refreshArticle(article: Article?) {
        val collectionAdapter = adapter ?: return
        if (article != null) {
            val position = collectionAdapter.getPosition(article)
            // getPosition gives -1 for an article that is not in the list; the range check drops that
            // case.
            if (position in 0 until collectionAdapter.itemCount) {
                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                if (viewHolder is ArticleViewHolder) {
                    collectionAdapter.onBindViewHolder(viewHolder, position)
                } else {
                    collectionAdapter.notifyItemChanged(position)
                }
            }
        } else if (collectionAdapter.itemCount > 0) {
            collectionAdapter.notifyItemRangeChanged(0, collectionAdapter.itemCount)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val component = DependencyGraph.holder.current()
        if (component != null) {
            viewModelProvider = (component as DaggerAppComponent).viewModelFactory.get()
        }
        val view = inflater.inflate(R.layout.fragment_collection, container, false)
        val vm = ViewModelProvider(viewModelStore, viewModelProvider).get(CollectionViewModel::class.java)
        viewModel = vm
        // Without a COLLECTION argument the screen shows the collection with id "latest-news".
        val collection = args.getParcelable<Collection>("COLLECTION") ?: Collection().apply { id = "latest-news" }
        val profileId = args.getString("COLLECTION_PROFILE_ID")
        val cid = args.getString("CID")
        // The view model outlives the view, so a non-null collection means it was already set up
        // and the loads below are skipped on recreation.
        if (vm.collection == null) {
            vm.collection = collection
            vm.cid = cid
            // Unsubscribed with a cid, articlesState is set to Loading and the newspapers for that
            // cid are requested, their result going to onNewspapersLoaded or onNewspapersFailed.
            if (!vm.isSubscribed() && cid != null) {
                val filter = createAllFilter()
                filter.cid = vm.cid
                vm.articlesState.setValue(Resource.Loading())
                val disposables = vm.disposables
                val single = vm.dataService.value.getNewspapers(filter).u(ho.a_2.a())
                val observer = no.g_2(vm::onNewspapersLoaded, vm::onNewspapersFailed)
                single.d(observer)
                disposables.b(observer)
            }
            // A profile id argument marks the name as loaded at once; otherwise a cid triggers
            // loadCollection, and with neither nothing is loaded here.
            if (!profileId.isNullOrEmpty()) {
                vm.nameState.setValue(Resource.Success(profileId, false))
            } else if (cid != null) {
                vm.loadCollection()
            }
        }
        // LiveData also delivers the current value when observing starts, so each emission,
        // including the first, calls loadCollection.
        viewModel.nameState.observe(viewLifecycleOwner) { viewModel.loadCollection() }
        // A loaded name (the collection's profile) builds the list's feed and adapter.
        viewModel.nameState.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))
        viewModel.itemsState.observe(viewLifecycleOwner) { updateMenuVisibility(it) }
        // Any articlesState change rebinds every row.
        viewModel.articlesState.observe(viewLifecycleOwner) { refreshArticle(null) }
        toolbar = view.findViewById(R.id.collection_toolbar)
        loadingStatusView = view.findViewById(R.id.collection_loading_status_view)
        recyclerView = view.findViewById(R.id.collection_recycler_view)
        toolbar?.let {
            val title = it.findViewById<TextView>(R.id.toolbar_title)
            val name = viewModel.collection?.name
            // Shows the text after the last '/': "news/world" becomes "world", and a name without
            // '/' is shown whole.
            title.text = if (name != null) name.substringAfterLast('/') else null
            // Subscribed screens show the logo in place of the title.
            it.findViewById<View>(R.id.toolbar_title).visibility = if (!viewModel.isSubscribed()) View.VISIBLE else View.GONE
            it.findViewById<View>(R.id.collection_logo).visibility = if (!viewModel.isSubscribed()) View.GONE else View.VISIBLE
            it.findViewById<View>(R.id.collection_back).setOnClickListener { activity?.onBackPressed() }
        }
        // The loading view's button retries by reloading the collection.
        loadingStatusView?.button?.setOnClickListener { viewModel.loadCollection() }
        toolbar?.findViewById<ImageView>(R.id.collection_menu)?.setOnClickListener { showCollectionsDialog(it) }
        view.findViewById<View>(R.id.root).applyInsets()
        // Each SubscriptionEvent from the EventBus rebinds every row.
        subscription.b(EventBus.instance.listen(SubscriptionEvent::class.java)
            .j(ho.a_2.a()).k { refreshArticle(null) })
        return view
    }

    /**
     * Views are released here because the fragment can outlive its view; the view model keeps its
     * state.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        NewspaperOpenHelper.dispose()
        this.toolbar = null
        this.loadingStatusView = null
        this.recyclerView = null
    }

    final override fun onNavigateUp() {
        // Does nothing when no view exists.
        val rv = recyclerView ?: return
        // The threshold is five view heights; a 1000 px tall list takes the first branch when
        // the vertical scroll offset exceeds 5000.
        if (rv.computeVerticalScrollOffset() > rv.height * 5) {
            rv.scrollToPosition(0)
        } else {
            rv.smoothScrollToPosition(0)
        }
    }

    final override fun onResume() {
        super.onResume()
        // Re-registers on every resume as the HOME destination.
        AppContainer.get().buttonTracker().attach(this, ButtonTracker.HomeDestination.HOME)
    }

    /**
     * Online with an active service, the article is requested and its callback refreshes that row;
     * offline or without a service, its link is opened instead.
     */
    final override fun onArticleClick(article: Article, view: View?) {
        val service = AppContainer.get().serviceRepository().getActiveService()
        if (service != null && ContextUtils.isOnline(service)) {
            ContextUtils.requestArticle(service, article) { refreshArticle(article) }
                .o(ho.a_2.a())
                .s({ onArticleOpened(article) }, { onArticleViewed(article) })
        } else {
            pageController.openArticleLink(activityAsMain?.getMainRouter(), article)
        }
    }

    final override fun onArticleOpened(article: Article) {
        pageController.openArticleFragment(activityAsMain?.getMainRouter(), article)
    }

    /**
     * The empty overrides here and below leave these listener events without effect on this
     * screen.
     */
    final override fun onArticleMoreClick(options: ArticleOptions?, anchor: View) {}

    final override fun onRefreshStateChanged(isRefreshing: Boolean) {}

    final override fun onArticleNoteChanged(article: Article?, note: String?) {}

    /** A row's tap (ArticleListener.onArticleClick) opens the article over the collection's feed. */
    final override fun onArticleClick(article: Article) = onArticleViewed(article)

    final override fun onArticleViewed(article: Article) {
        // Opens the article with feedProvider as listener, so paging moves through the
        // collection's feed.
        pageController.openArticle(activityAsMain?.getMainRouter(), currentArticle = article, articleListener = feedProvider)
    }

    final override fun openHome() {
        pageController.openMainScreen(activityAsMain?.getMainRouter())
    }

    final override fun onArticleDismissed(article: Article?) {}

    final override fun onSectionSelected(section: HomeFeedSection) {}

    final override fun onEmptyStateAction() {}

    final override fun onArticleShown(article: Article) {}

    final override fun onDataCleared() {}

    final override fun onArticleActionChosen(article: Article?, info: ArticleActionInfo?) {}

    companion object

    /**
     * Tablet detection receives topNewsOnly; selectedPosition is set to -1 before setup so no row
     * starts selected.
     */
    class CollectionAdapter(
        val topNewsOnly: Boolean, listener: ArticleListener2?,
        feed: BaseFeed?, articleLayoutManager: ArticleLayoutManager?
    ) : ArticleListAdapter(
        feed, ArticleAdapter(RecyclerViewHelper.isTablet(topNewsOnly)), listener, null, articleLayoutManager,
        ArticleViewMode.TopNews, false, null, null, null
    ) {
        init {
            selectedPosition = -1
            setup()
        }

        override fun getSpanSize(position: Int): Int {
            // Top-news-only mode gives every item a span of 1 and skips the base span logic.
            if (topNewsOnly) {
                return 1
            }
            return super.getSpanSize(position)
        }
    }

    /**
     * Moves the toolbar with the list, hiding it while scrolling down and revealing it while
     * scrolling up, and tints it by scroll position.
     */
    class ToolbarScrollListener(val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val height = toolbar.height.toFloat()
            if (dy > 0) {
                // Scrolling down
                toolbar.translationY = toolbar.translationY - dy
            } else {
                // Scrolling up
                if (abs(toolbar.translationY) > height) {
                    toolbar.translationY = -height
                }
                if (toolbar.translationY < 0) {
                    // min with 0 stops the toolbar below its resting place.
                    toolbar.translationY = min(toolbar.translationY - dy, 0f)
                }
            }

            // When recyclerView.hasPendingAdapterUpdates() is true the fraction is 0, which keeps the starting color.
            val fraction = if (!recyclerView.hasPendingAdapterUpdates()) {
                RecyclerViewHelper.computeFraction(recyclerView, toolbar.height)
            } else {
                0f
            }

            // Blend the toolbar background between the two theme colors
            val context = recyclerView.context
            val fromBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorSecondary)
            val toBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorSecondaryVariant)
            // A fraction of 0 gives colorSecondary and 1 gives colorSecondaryVariant, each ARGB
            // channel interpolated between them.
            val bgColor = ArgbEvaluatorCompat.getInstance().evaluate(fraction, fromBgColor, toBgColor)
            toolbar.setBackgroundColor(bgColor)
        }
    }
}
