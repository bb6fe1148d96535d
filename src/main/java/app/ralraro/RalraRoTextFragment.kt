/*
 * Shows one library issue as a scrolling list of article text. The lazily built dataProvider finds
 * the issue from the fragment arguments and feeds an ArticleListAdapter that onViewCreated
 * creates. A scroll listener then maps the first visible row to an article through getArticleAt
 * and keeps the page preview and the toolbar page label in step with it. Loading and translation
 * state go from updateBlockingView or refreshFeed into updateLoadingState, which drives the
 * blocking overlay and the translation badge. Several views are reached through getter properties
 * that look them up on every read, so those members work only while the fragment's view exists.
 */
package app.ralraro

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.u0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.Config
import app.account.DispatchClickListener
import app.account.MultiActionClickListener
import app.account.ClickDispatcher as AccountClickDispatcher
import app.article.actions.MultiCallback
import app.articlelist.ArticleListAdapter
import app.article.ui.FeedViewHolderFactory
import app.article2.Article
import app.article2.IssueLayout
import app.callbacks.IssueFeed
import app.callbacks3.ClickDispatcher
import app.core.Resource
import app.core.locator.AppContainer
import app.di4.TranslationType
import app.dispatch2.TaskRunnable
import insets.applyInsets
import app.model.newspaper.Publication
import app.resources.TranslationLanguages.Language
import app.navigation2.AppNavigator
import app.reading.articlepopup.ArticleViewMode
import app.util.ContextUtils
import app.ui.collections2.InfoDialogBuilder
import com.braze.ui.inappmessage.views.ClickListeners
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView
import feed.ArticleEntry as ArticleCardView
import feed.ArticleGroup as CompositeArticlesBlock
import com.evsanor.pressreader.android.reading.nativeflow.blocks.PageStartItem
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import au.com.pacificmags.digital.diabeticliving.R
import java.util.Locale
import kotlin.jvm.internal.Ref

class RalraRoTextFragment : FlowFragment() {
    /**
     * Returns displayMode, which starts as TextView; the same value is also passed to the adapter
     * and to the info dialog.
     */
    override fun getCategory(): ArticleViewMode =
        displayMode

    private var displayMode = ArticleViewMode.TextView

    private lateinit var bottomToolbar: FrameLayout
    private lateinit var logoImageView: ImageView
    private lateinit var toolbarTextView: TextView
    private lateinit var toolbarCurrentPosition: TextView
    private lateinit var categoryHeaderHolder: View
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var tocButton: ImageView

    /**
     * Built once, on first use, with the router found from the fragment's context and a Repository
     * that wraps this fragment; the mode 0 click listener reaches it through owner.presenter.
     */
    val presenter by lazy {
        ArticlePresenter.Builder(AppNavigator.findRouter(context)).apply {
            repository = Repository(this@RalraRoTextFragment)
        }.build()
    }

    /**
     * This is a getter, not a stored view: each read calls requireView, finds the badge again and
     * resets its mode to AUTO_TRANSLATION, so it throws when the fragment has no view.
     */
    private val translationBadge get() = run {
        (requireView().findViewById(R.id.translation_badge_view) as TranslationBadgeView).apply {
            mode = TranslationBadgeView.TranslationMode.AUTO_TRANSLATION
        }
    }

    fun getTranslationBadgeView(): TranslationBadgeView = translationBadge

    /**
     * Each read finds the button again, asks the catalog through findStoredPage and installs a new
     * listener; onViewCreated reads it once to set its visibility, and that read is what wires it
     * up.
     */
    private val favoriteButton get() = run {
        (requireView().findViewById(R.id.tools_favorite) as ImageView).apply {
            // Shared with the click listener
            val favorite = Ref.ObjectRef<Publication?>()
            val service = findStoredPage(this@RalraRoTextFragment)
            // The filled icon is used only when a publication is found and its isRadioSupported is
            // true; when no publication is found, the empty icon is shown.
            setImageResource(if (service?.isRadioSupported == true) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            // The Ref is filled before the listener is built, so the listener sees the looked-up
            // publication, which may be null.
            favorite.element = service
            setOnClickListener(ViewClickListener(favorite, this@RalraRoTextFragment, this@apply, 0))
        }
    }

    private val loadingBlockingView get() = run {
        requireView().findViewById<View>(R.id.flLoading).apply {
            // Setting a click listener makes the overlay clickable, so taps on it stop at the
            // overlay.
            setOnClickListener(LayoutRegion.INSTANCE)
        }
    }

    /**
     * Like the other getter views, each read finds the view again and attaches its listener again;
     * onViewCreated reads it once.
     */
    private val listenButton get() = run {
        (requireView().findViewById(R.id.iv_tools_listen) as View).apply {
            setOnClickListener(DispatchClickListener(this@RalraRoTextFragment, 7))
        }
    }

    /**
     * Resolved once, on first access. The long argument my_library_item_id is looked up in the
     * library by its string form, and a service is fetched only when the item exists. If the item
     * has no layout yet, IssueLayout.load stores one on the item itself before the IssueFeed is
     * built, so later readers of item.layout see it.
     */
    val dataProvider by lazy {
        val id = args.getLong("my_library_item_id")
        val libraryItem = AppContainer.instance().library.findItem(id.toString())
        val service = if (libraryItem != null) {
            val catalog = AppContainer.instance().services
            catalog.getServiceOrDefault(libraryItem.serviceName)
        } else null
        if (libraryItem?.layout == null && libraryItem != null) {
            libraryItem.layout = IssueLayout.load(libraryItem)
        }
        return@lazy IssueFeed(service, libraryItem!!)
    }

    /**
     * Each read passes headerView to setPdfDocumentController again and attaches a new mode 1
     * RalraRoClickListener, which opens the article at the first visible row.
     */
    private val animatedPagePreview get() = run {
        (requireView().findViewById(R.id.page_preview) as AnimatedPagePreview).apply {
            setPdfDocumentController(headerView)
            setOnClickListener(RalraRoClickListener(this@RalraRoTextFragment, 1))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Works out the overlay and badge state again from the current adapter rows after a
        // configuration change.
        updateBlockingView(isPlaceholderOnly)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomToolbar = view.findViewById(R.id.bottom)
        logoImageView = view.findViewById(R.id.toolbar_spinner_masthead)
        toolbarTextView = view.findViewById(R.id.toolbar_spinner)
        toolbarCurrentPosition = view.findViewById(R.id.title_current_position)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        collapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)

        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc).apply {
            setOnClickListener(ClickListeners(this@RalraRoTextFragment, 6))
        }

        hideTitleCurrentPosition()
        searchView.visibility = View.GONE
        categoryHeaderHolder.visibility = View.VISIBLE
        tocButton.visibility = View.VISIBLE
        menuNav.visibility = View.GONE
        // These first reads, made after the view exists, also install the click listeners on the
        // listen and favorite buttons.
        listenButton.visibility = if (canListen()) View.VISIBLE else View.GONE
        // The favorite button shows only when the showFavorites feature is on and the service list
        // has no visible services.
        favoriteButton.visibility = if (AppContainer.instance().let {
                appSettings.features.showFavorites && it.services.visibleServices.isEmpty()
            }
        ) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.root).applyInsets()
        val toolbarExtender = view.findViewById<View>(R.id.toolbar_extender)
        toolbarExtender.visibility = View.GONE

        // On tablets the masthead image is tried first and the cover second; on phones only the
        // cover is tried. When neither file exists, the logo is hidden and the text title is shown
        // instead.
        val path: String?
        if (ContextUtils.isTablet(view.context)) {
            path = if (dataProvider.item.mastheadFile.exists()) {
                dataProvider.item.mastheadFile.absolutePath
            } else if (dataProvider.item.coverFile.exists()) {
                dataProvider.item.coverFile.absolutePath
            } else {
                null
            }
        } else {
            path = if (dataProvider.item.coverFile.exists()) {
                dataProvider.item.coverFile.absolutePath
            } else {
                null
            }
        }
        if (path != null) {
            logoImageView.apply {
                setImageBitmap(BitmapFactory.decodeFile(path))
                visibility = View.VISIBLE
            }
            toolbarTextView.visibility = View.GONE
        } else {
            logoImageView.visibility = View.GONE
            toolbarTextView.apply {
                text = dataProvider.item.title
                visibility = View.VISIBLE
            }
        }

        val moreView = bottomToolbar.findViewById<View>(R.id.tools_more)
        val fontView = bottomToolbar.findViewById<View>(R.id.iv_tools_font)
        val translateView = bottomToolbar.findViewById<View>(R.id.tools_translate)
        // Auto-translation counts only for unlocked items whose TEXT_VIEW entry in the
        // auto-translation states is exactly true; a missing entry counts as off.
        val isAutoTranslate =
            !dataProvider.item.locked && AppContainer.instance().translation.autoTranslation
                .getStates()[TranslationType.TEXT_VIEW] == true
        // More and font are set as opposites: on a non-phone with showBottomTools, More is shown
        // and font is hidden; in every other case font is shown and More is hidden.
        moreView?.apply {
            visibility =
                if (!Config.isPhone() && appSettings.features.showBottomTools) View.VISIBLE else View.GONE
        }
        fontView?.apply {
            visibility =
                if (!Config.isPhone() && appSettings.features.showBottomTools) View.GONE else View.VISIBLE
        }
        // Translate is hidden only when auto-translation is off and showBottomTools is false;
        // either one being true keeps it visible.
        translateView?.apply {
            visibility =
                if (!isAutoTranslate && !appSettings.features.showBottomTools) View.GONE else View.VISIBLE
        }
        fontView?.apply {
            setOnClickListener(ClickDispatcher(view, 8))
        }
        translateView?.apply {
            setOnClickListener(AccountClickDispatcher(this@RalraRoTextFragment, 4))
        }
        moreView?.apply {
            setOnClickListener(RalraRoClickListener(this@RalraRoTextFragment, 0))
        }

        collapsingToolbarLayout.apply {
            // Clearing both scrims means the collapsing toolbar draws no scrim colour as it
            // collapses.
            contentScrim = null
            setStatusBarScrim(null)
        }

        // The adapter must exist before the recycler block below runs, and before
        // isPlaceholderOnly, getArticleAt or refreshFeed are used, because all of them read
        // adapter.
        adapter = ArticleListAdapter(
            dataProvider,
            FeedViewHolderFactory(),
            internalListener,
            headerView,
            readingState,
            displayMode,
            true,
            ItemClickListener(this, 7),
            TaskRunnable(this, 5),
            null
        )

        recyclerView?.let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Starts at 0, so the first change is measured from the top row.
                private var lastPosition = 0

                // Runs on every scroll state change but acts only when the first visible row has
                // moved and maps to an article; rows with no article leave lastPosition as it was.
                // Example: going from row 0 to row 4 gives an offset of 4, so the preview slides
                // down; going back from 4 to 2 gives -2.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val manager = this@RalraRoTextFragment.recyclerView?.layoutManager as LinearLayoutManager
                    val position = manager.findFirstVisibleItemPosition()
                    val article = getArticleAt(position) ?: return
                    if (lastPosition != position) {
                        updatePagePreview(position - lastPosition, article)
                        updateToolbarPosition(article)
                        lastPosition = position
                    }
                }
            })

            // Only the bottom padding is replaced; the other three sides keep the layout's values.
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                view.context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.article_flow_text_view_fragment, container, false)
    }

    /**
     * True when every row has view type 12 or 6, and also when the adapter has no rows at all; the
     * first row of any other type returns false.
     */
    private val isPlaceholderOnly: Boolean
        get() {
            val count = adapter.itemCount
            for (index in 0 until count) {
                val viewType = adapter.getItemViewType(index)
                if (viewType != 12 &&
                    viewType != 6
                ) return false
            }
            return true
        }

    /**
     * Switches between the empty text and the list, then updates the overlay. When
     * updatePageWhenEmpty is set, it scrolls to the first article whose end page is the item's
     * current page, then updates the preview and the toolbar for it. The offset of 0 makes both
     * slideDown and the last showPage flag false.
     */
    fun updateEmptyPlaceholder(updatePageWhenEmpty: Boolean) {
        val isPlaceHolder = isPlaceholderOnly
        requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).apply {
            setText(R.string.newsfeed_recommended_card_halfempty)
            visibility = if (isPlaceHolder) View.VISIBLE else View.GONE
        }
        recyclerView?.visibility = if (isPlaceHolder) View.GONE else View.VISIBLE

        updateBlockingView(isPlaceHolder)

        val article = dataProvider.articles.firstOrNull {
            it.endPage.number == dataProvider.item.currentPage
        }
        if (article != null && updatePageWhenEmpty) {
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(
                adapter.getPosition(article),
                0
            )
            updatePagePreview(0, article)
            updateToolbarPosition(article)
        }

        // When the list has real rows, initialized is cleared, and a refresh starts only if it was
        // set before; a provider that was not yet initialized is only marked, not refreshed.
        if (!isPlaceHolder) {
            dataProvider.apply {
                val wasInitialized = initialized
                initialized = false
                if (wasInitialized) refreshFeed(u0_2(this@RalraRoTextFragment, 5))
            }
        }
    }

    fun refreshFeed(onDone: Runnable?) {
        // Rows are cleared and the adapter is notified before the refresh, so the list stays empty
        // until new rows arrive; onDone is stored as pendingAction before refresh(true) starts.
        adapter.run { clearItems(); notifyDataSetChanged() }
        adapter.apply {
            pendingAction = onDone
            refresh(true)
        }

        // Stale, which is the only state that shows the blocking overlay, is used when a language
        // is set; otherwise the state is Loading.
        if (dataProvider.languageInfo != null) {
            updateLoadingState(Resource.Stale(), null)
        } else {
            updateLoadingState(Resource.Loading(), null)
        }
    }

    fun showInfoDialog() {
        val language = dataProvider.languageInfo
        val region = dataProvider.regionInfo

        // An extra entry is offered only when a language is set and differs from the region; it
        // uses the region's code and the region's name followed by the show_original text in
        // parentheses.
        val extra =
            if (language != null && language != region) {
                val text = String.format(
                    " (%s)",
                    getString(R.string.show_original)
                )
                Language(
                    region!!.code, region.name + text, emptyArray()
                )
            } else {
                null
            }

        InfoDialogBuilder(context, extra).apply {
            style = R.style.Theme_Pressreader_Info_Dialog_Alert
            displayMode = this@RalraRoTextFragment.displayMode
            item = dataProvider.item
            listener = MultiCallback(this@RalraRoTextFragment, region, 1)
        }.show()
    }

    fun updateToolbarPosition(article: Article) {
        val issue = dataProvider.item
        val date = issue.formatDate(
            resources.getString(R.string.date_format_1),
            Locale.getDefault()
        )

        // With a layout, the label is the date, a middle dot, then the title_page string filled
        // with the article's end page number and the page count, for example 12 and 40; without a
        // layout, only the date is shown.
        if (issue.layout != null) {
            toolbarCurrentPosition.text = String.format(
                "%s \u00B7 %s",
                date,
                String.format(
                    getString(R.string.title_page),
                    article.endPage.number, issue.getPageCount()
                )
            )
        } else {
            toolbarCurrentPosition.text = date
        }
        toolbarCurrentPosition.visibility = View.VISIBLE
    }

    private fun updateBlockingView(isPlaceholder: Boolean) {
        val language = dataProvider.languageInfo
        // Loading is used whenever the language equals regionInfo, including when both are null.
        // Success with the language is used only when they differ, a language is set and the list
        // holds real rows; every other case falls back to Loading.
        if (language == dataProvider.regionInfo) {
            updateLoadingState(Resource.Loading(), null)
        } else if (language != null && !isPlaceholder) {
            updateLoadingState(Resource.Success(true, false), language)
        } else {
            updateLoadingState(Resource.Loading(), null)
        }
    }

    /**
     * Positions out of range, including -1, return null. A page start row resolves to the row
     * after it, and this repeats until a row of another type or the end of the list is reached. A
     * composite block gives its first article, and any other row type gives null.
     */
    fun getArticleAt(position: Int): Article? {
        if (adapter.items.size > position && position >= 0) {
            // itemAt unwraps the hub rows, so a row is one of the blocks themselves.
            when (val item = adapter.itemAt(position)) {
                is ArticleCardView -> return item.article
                is CompositeArticlesBlock -> {
                    return item.articles.first().article
                }
                is PageStartItem -> return getArticleAt(position + 1)
            }
        }
        return null
    }

    fun updatePagePreview(offset: Int, article: Article) {
        // Returns without doing anything when the article has no issue. The sign of the offset
        // picks the direction: a positive offset slides down, and zero sets the last flag to
        // false. The image URL is the issue's page image for the article's end page, using the
        // service named by its newspaper or the default service.
        article.issue ?: return
        val atTop = offset == 0
        val slideDown = offset > 0
        animatedPagePreview.showPage(
            article,
            article.issue!!.getImageUrl(
                AppContainer.instance().services.getServiceOrDefault(
                    article.issue?.newspaper?.serviceName
                ), article.endPage.number
            ),
            slideDown,
            !atTop
        )
    }

    fun updateLoadingState(state: Resource<Boolean>, translation: Language?) {
        // The overlay shows only for Stale. The badge always shows the state, but it gets a click
        // listener only when the autoTranslate reader setting is on, the state is Success and a
        // translation is given; in every other case its listener is removed.
        loadingBlockingView.visibility = if ((state is Resource.Stale)) View.VISIBLE else View.GONE
        translationBadge.showState(state)
        if (appSettings.readerSettings.autoTranslate && state is Resource.Success && translation != null) {
            translationBadge.setOnClickListener(MultiActionClickListener(this, translation, 3))
        } else {
            translationBadge.setOnClickListener(null)
        }
    }

    companion object {
        /**
         * Looks up the publication by the issue's cid, passing null as the first argument; reading
         * dataProvider here resolves it if it has not been resolved yet.
         */
        fun findStoredPage(fragment: RalraRoTextFragment): Publication? {
            return AppContainer.instance().getCatalog().findPublication(
                null,
                fragment.dataProvider.item.cid
            )
        }
    }
}
