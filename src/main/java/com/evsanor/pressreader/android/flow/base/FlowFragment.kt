/*
 * Base screen for the scrolling article lists. It inflates a shared layout, wires the toolbar,
 * search box, bottom tool bar and translation disclaimer, and sends their taps to the
 * FlowInternalListener held by the parent fragment's ArticleFlowViewModel. A two-column
 * GridLayoutManager places adapter items by their own span sizes. When scrolling stops, the
 * visible article cards are measured into a ReadingMapSnapshot and handed to a ReadingMapHelper,
 * which is created in onAttach, paused and resumed with the fragment, and released in onDetach.
 * Subclasses pick the mode through getCategory, and that mode sets the tracker name, the bottom
 * bar and the side effects of scrolling.
 */
package com.evsanor.pressreader.android.flow.base

import app.callbacks.HomeFeedLoader
import app.menu.ArticleListItem
import actionwindow.ActionWindow
import app.api.HomeFeedApi
import app.article2.Article
import app.ralraro.PagePreviewFragment
import app.reading.articlepopup.ArticleTranslationHost
import app.reading.articlepopup.ArticleViewMode
import app.resources.TranslationLanguages
import feed.ArticleEntry
import feed.ArticleGroup
import app.flow.ui.BaseController
import decoration.RecyclerDecoration
import config.Config
import app.bus.EventBus
import app.tools.ScrollTask
import app.articlelist.ArticleListAdapter
import flowlisteners.AccountDetailsEvent
import flowlisteners.FlowInternalListener
import flowmodel.ArticleFlowViewModel
import flowsettings.FlowSettings
import flowtracking.ArticleLayoutManager as ScrollTrackingListener
import layout.ArticleLayoutManager
import params.ExtraParams
import flowtracking.FlowEvents
import flowtracking.FlowTracker
import hub.HubDialog
import app.library.LibraryItem
import app.core.locator.AppContainer
import navigation.NavigationEvent
import readingmap.ReadingMapHelper
import readingstats.ProfileTracker
import readingstats.ReadingMapSnapshot
import sections.SectionSelector
import tts.TtsAvailability

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.pacificmags.digital.diabeticliving.R

import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.RecyclerViewEx

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException
import java.util.ArrayList

import kotlin.math.min

import timber.log.Timber

/**
 * Reads adapter throughout but never assigns it, so a subclass must set adapter before the list
 * lays out, before runAfterLayout and before any section or translation callback runs.
 */
abstract class FlowFragment : BaseController(), ArticleTranslationHost, AccountDetailsEvent {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Scoped to the parent fragment, so sibling flow fragments under the same parent share one
     * tracker, listener and settings; requireParentFragment throws if the fragment has no parent.
     */
    internal val flowViewModel: ArticleFlowViewModel by viewModels({ requireParentFragment() })
    val appSettings = AppContainer.instance().appConfiguration()
    /**
     * Assigned in onAttach; touching it earlier throws because it is lateinit.
     */
    private lateinit var readingMapHelper: ReadingMapHelper
    protected lateinit var toolbar: Toolbar
    protected lateinit var bottomBar: View
    var recyclerView: RecyclerViewEx? = null
    protected lateinit var searchView: SearchView
    protected var config: LibraryItem? = null
    /**
     * Registered on the root view in onViewCreated and removed in onDestroyView. On each layout
     * change, an open action window is closed and replaced by the hub dialog, then a
     * runAfterLayout pass refreshes the adapter and keeps the first visible item in place. The
     * isInitialized check is needed because actionWindow only exists after the menu button has
     * been tapped.
     */
    private val layoutChangeListener = RecyclerViewEx.ClickListener {
        if (::actionWindow.isInitialized) {
            if (actionWindow.isOpen()) {
                actionWindow.dismiss()
                showOptionsDialog()
            }
        }
        view?.post {
            runAfterLayout(Runnable {

            })
        }
    }

    lateinit var translationDisclaimer: View
    lateinit var adapter: ArticleListAdapter
    var headerView: ExtraParams? = null
    val readingState: ArticleLayoutManager by lazy { ArticleLayoutManager(requireContext(), 0, 0) }
    lateinit var layoutManager: GridLayoutManager
    lateinit var homeIcon: ImageView
    protected lateinit var menuNav: ImageView
    protected lateinit var spinner: TextView
    lateinit var actionWindow: ActionWindow
    private lateinit var titleCurrentPosition: TextView
    protected var backButtonVisible: Boolean = false
    /**
     * Together with lastVisiblePosition, this holds the range seen at the last idle scroll, so a
     * scroll that settles on the same range builds no new snapshot.
     */
    private var firstVisiblePosition: Int = 0
    private var lastVisiblePosition: Int = 0

    /** The list's reading mode; each kind of flow screen gives its own. */
    open fun getCategory(): ArticleViewMode? = null
    /**
     * A getter, so getCategory is called again on every read.
     */
    val topType: ArticleViewMode? get() = getCategory()

    internal val flowTracker: FlowTracker
        get() = flowViewModel.flowTracker

    val internalListener: FlowInternalListener
        get() = flowViewModel.internalListener

    internal val flowSettings: FlowSettings
        get() = flowViewModel.flowSettings

    /**
     * Selects the section by name in the data provider. In TopNews mode the provider must be a
     * HomeFeedLoader, or the casts below throw ClassCastException.
     */
    final override fun onSectionChanged(section: SectionSelector.Section) {
        adapter.dataProvider.selectSection(section.name)

        if (topType == ArticleViewMode.TopNews) {
            // The scan starts one item before the first visible one: with visible items 5..8 it
            // checks 4..8, and the last item there with a section key wins. If item 0 is first
            // visible, first becomes -1 and no scan runs, so the loader's keys stay as they were.
            val first = Math.max(-1, layoutManager.findFirstVisibleItemPosition() - 1)
            val last = layoutManager.findLastVisibleItemPosition()

            var providerId: String? = null

            if (first >= 0 && last != -1) {

                for (i in Math.max(0, first)..last) {
                    val block = adapter.itemAt(i)
                    if (block != null && block.sectionKey() != null) {
                        providerId = block.sectionKey()
                    }
                }
            }

            if (providerId != null) {
                (adapter.dataProvider as HomeFeedLoader).sectionKey = providerId
                (adapter.dataProvider as HomeFeedLoader).lastSectionKey = providerId
            }
        }

        // The spinner text is not set right away; it becomes the adapter's pending action and goes
        // with a refresh that keeps the scroll position.
        runAfterLayout(Runnable {
            setSpinnerText(section.name)
        })
    }

    /**
     * Broadcasts on the shared EventBus; whoever listens for NavigationEvent performs the move.
     */
    fun navigate(type: NavigationEvent.Type, view: View? = null) {
        EventBus.instance.post(NavigationEvent(type, null))
    }

    /** Posts a toolbar action at location, with the view it came from, to the page event handlers. */
    fun postEvent(location: ScrollTask.PageLocation, view: View? = null) {
        EventBus.instance.post(ScrollTask(location, view))
    }

    /**
     * Builds a new list on each call; the menu button and getMenuItems both use it. The listen row
     * is added only when canListen passes. It is enabled when the TTS engine is supported or the
     * speech service is ready, and it is flagged as needing access while the service is not ready.
     * The font row is always added.
     */
    internal open fun buildActionItems(): ArrayList<ArticleListItem> {
        val context = AppContainer.instance().context
        val items = ArrayList<ArticleListItem>()

        val listen = ArticleListItem(0, R.drawable.ic_volume_up_black_24dp, context.resources.getString(R.string.btn_listen), null, { internalListener.startListening() })
        listen.requiresAccess = !AppContainer.instance().speechService.isReady()
        listen.enabled = TtsAvailability.isSupported() || AppContainer.instance().speechService.isReady()
        if (canListen()) {items.add(listen)}
        items.add(ArticleListItem(0, R.drawable.ic_font_options_24dp, context.resources.getString(R.string.btn_font_size), null, { internalListener.showFontOptions() }))
        return items
    }

    /** The rows of the toolbar's context menu. */
    fun getMenuItems(): ArrayList<ArticleListItem> = buildActionItems()

    /** The toolbar view the context menu drops down from. */
    fun getMenuAnchor(): View = menuNav

    /** The context menu last opened from the toolbar. */
    @JvmField var popupMenu: menu.ContextMenuBuilder? = null

    /** The toolbar's listen button reads the articles aloud. */
    fun onToolbarAction() = internalListener.startListening()

    internal fun hideTitleCurrentPosition() {
        titleCurrentPosition.visibility = View.GONE
    }

    /**
     * onViewCreated calls this with a listener that goes back through the router fragment; the
     * flag it sets makes closing the search also navigate back.
     */
    internal open fun showBackButton(listener: View.OnClickListener) {
        backButtonVisible = true
        homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        homeIcon.setOnClickListener(listener)
    }

    /**
     * Both conditions must hold: a usable speech engine and the listen setting turned on.
     */
    fun canListen() = (TtsAvailability.isSupported() || AppContainer.instance().speechService.isReady()) && appSettings.listen.enabled

    /**
     * Null or empty text makes the spinner INVISIBLE, so it keeps its place in the toolbar.
     */
    fun setSpinnerText(text: String?) {
        spinner.text = text
        spinner.visibility = if (TextUtils.isEmpty(text)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Back first clears a non-empty search query and consumes the press; with no query it returns
     * false and leaves the press to the caller.
     */
    final override fun handleBack(): Boolean{
        if (!TextUtils.isEmpty(searchView.query))
        {
            searchView.setQuery(null,false)
            return true
        }
        return false
    }

    /**
     * actionWindow must already be initialized, or the lateinit read throws; layoutChangeListener
     * checks this before calling.
     */
    fun showOptionsDialog() {
        actionWindow.dismiss()
        HubDialog(requireContext()).show()
    }

    /**
     * The tracker name follows the mode, for example Bookmarks gives "Bookmarks", and any other or
     * null mode gives "Articles". The first reading-map send happens at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val tracker = when (topType) {
            ArticleViewMode.TopNews -> ProfileTracker("Topnews", 1)
            ArticleViewMode.Bookmarks -> ProfileTracker("Bookmarks", 1)
            ArticleViewMode.Search -> ProfileTracker("Search", 1)
            else -> ProfileTracker("Articles", 1)
        }
        readingMapHelper = ReadingMapHelper(tracker, AppContainer.instance().readingMapSender())
        readingMapHelper.send()

    }

    /**
     * Returning true marks a submitted query as handled.
     */
    class QueryListener : SearchView.OnQueryTextListener() {
        override fun onQueryTextSubmit(query: String): Boolean {
            return true
        }

    }

    /**
     * Detaching the adapter stops the RecyclerView from holding it after the view is gone;
     * clearing subscription also ends the Refresh listener added in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.removeOnLayoutChangeListener(layoutChangeListener)
        recyclerView?.adapter = null
        subscription.clear()
    }

    /**
     * The helper is released before the fragment finishes detaching.
     */
    override fun onDetach() {
        readingMapHelper.release()
        super.onDetach()
    }

    final override fun onPause() {
        super.onPause()
        readingMapHelper.pause()
    }

    final override fun onResume() {
        super.onResume()
        readingMapHelper.resume()
    }

    /**
     * attachToRoot is false; the fragment manager attaches the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.article_flow_default_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lookups fill the lateinit views; a layout missing any of these ids fails here.
        toolbar = view.findViewById(R.id.toolbar)
        spinner = toolbar.findViewById(R.id.toolbar_spinner)
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        recyclerView = view.findViewById(R.id.list) as RecyclerViewEx?
        homeIcon = view.findViewById(R.id.homeIcon)
        menuNav = view.findViewById(R.id.menu)
        searchView = view.findViewById<SearchView>(R.id.ralraRoSearchView)
        translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
        bottomBar = view.findViewById(R.id.bottom)

        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)

        // A hidden plain View is added to the tint parent as the search overlay; tapping it clears
        // search focus. In the dark theme it gets no tint background.
        val tintParent = view.findViewById<View>(R.id.search_tint_parent) as ViewGroup
        with(searchView) {
            tintView = View(context).apply { visibility = View.GONE }

            if(!Config.isDarkTheme()){
                searchView.tintView.setBackgroundResource(R.color.search_tint_color)
            }
            tintView.setOnClickListener { clearFocus() }
            tintParent.addView(tintView)
        }


        // The hint wording depends on whether interests are enabled in the app configuration.
        if (AppContainer.instance().appConfiguration().interests.enabled)
            searchView.setHint(view.resources.getString(R.string.publications_stories_interests) )
        else
            searchView.setHint(view.resources.getString(R.string.publications_stories))
        searchView.setListener(object : SearchView.Listener {
            override fun onClosed() {
                if (backButtonVisible)
                    internalListener.navigateBack()
            }
        })

        // Only SmartFlow and TextView keep the bottom bar with its contents, listen and font
        // buttons. Other modes hide it, which also skips the bar offset setup further down.
        if (topType == ArticleViewMode.SmartFlow || topType == ArticleViewMode.TextView) {
            view.findViewById<View>(R.id.toolbar_toc).setOnClickListener { internalListener.showTableOfContents() }
            view.findViewById<View>(R.id.iv_tools_listen).setOnClickListener { internalListener.startListening() }
            view.findViewById<View>(R.id.iv_tools_font).setOnClickListener { internalListener.showFontOptions() }
        } else {
            bottomBar.visibility = View.GONE
        }

        // The grid has 2 spans. A position outside the adapter, such as -1 or itemCount, falls
        // back to 2 and fills the whole row.
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position > -1 && position < adapter.itemCount) adapter.getSpanSize(position) else 2
            }
        }.apply { isSpanIndexCacheEnabled = true }
        layoutManager = object : GridLayoutManager(view.context, 2) {
        }
        layoutManager.spanSizeLookup = spanSizeLookup
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Work is done only when scrolling goes idle and the visible range has changed, for
            // example settling twice on items 3..7 builds one snapshot.
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val articles = ArrayList<Article>()
                        val firstItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                        var firstVisible = layoutManager.findFirstVisibleItemPosition()
                        val lastVisible = layoutManager.findLastVisibleItemPosition()
                        if (firstVisible != -1 && lastVisible != -1 && (firstVisiblePosition != firstVisible || lastVisiblePosition != lastVisible)) {
                            firstVisiblePosition = firstVisible
                            lastVisiblePosition = lastVisible
                            val position = ReadingMapSnapshot()
                            val height = rv.height
                            var firstArticle: Article? = null
                            var mLazyGetCategoryState: String? = null
                            var viewPortPosition: Float
                            // Walks the visible range inclusively. The section key of the last
                            // visible item that carries one is kept for the TopNews mark below.
                            while (firstVisible <= lastVisible) {
                                val holder = adapter.itemAt(firstVisible)
                                if (holder?.sectionKey() != null) {
                                    mLazyGetCategoryState = holder.sectionKey()
                                }
                                if (holder?.sectionKey() != null)
                                {
                                    mLazyGetCategoryState = holder.sectionKey()
                                }
                                if (holder is ArticleEntry) {
                                    val view = layoutManager.findViewByPosition(firstVisible)
                                    if (view != null) {
                                        // Share of the list height that the card occupies on screen
                                        viewPortPosition = view.height * 1f / height
                                        if (view.top < 0) {
                                            viewPortPosition = (view.height + view.top) * 1f / height
                                        } else if (view.height + view.top > height) {
                                            viewPortPosition = (height - view.top) * 1f / height
                                        }
                                        val read = (holder as ArticleEntry).article
                                        articles += read
                                        // The article whose card is the first completely visible
                                        // one becomes the reference article.
                                        if (firstItem == firstVisible) {
                                            firstArticle = read
                                        }

                                        val text = view.findViewById<TextView>(R.id.description)
                                        var articleBodyPosition = 0f
                                        if (text != null) {
                                            val layout = text.layout
                                            if (layout != null) {
                                                // Takes the character offset where the description's
                                                // last laid-out line ends. It is later divided by
                                                // the article's full text length, which is summed
                                                // once from allTexts and cached on the article. An
                                                // IOException is logged and leaves the partial sum.
                                                articleBodyPosition = layout.getLineEnd(layout.lineCount - 1) * 1f
                                                if (read.textLength == 0f) {
                                                    try {
                                                        for (line in read.allTexts) {
                                                            read.textLength += line.length.toFloat()
                                                        }
                                                    } catch (e: IOException) {
                                                        Timber.e(e)
                                                    }

                                                }
                                                // For example, a line end of 250 over a length of
                                                // 1000 gives 0.25; a zero length gives 0 instead of
                                                // dividing.
                                                articleBodyPosition = if (read.textLength > 0f) articleBodyPosition / read.textLength else 0f
                                            }
                                        }
                                        // The body ratio is capped at 1. Every visible article is
                                        // also reported to the custom profiles each time the range
                                        // changes.
                                        position.addArticle(read.id, min(1f, articleBodyPosition), viewPortPosition, false, read.issueId, read.pageNumber, read.language)
                                        AppContainer.instance().customProfiles().trackArticle(read)
                                    }
                                }
                                firstVisible++
                            }
                            // The helper's snapshot is replaced and sent on each changed idle
                            // range.
                            readingMapHelper.setSnapshot(position)
                            readingMapHelper.send()
                            // With no completely visible article, the middle one is used: 5
                            // articles give index 2, and 4 articles also give index 2.
                            if (firstArticle == null && !articles.isEmpty())
                                firstArticle = articles[(articles.size / 2f).toInt()]

                            // In SmartFlow the router fragment must be a FlowRouterFragment. The
                            // shared selected article is updated only when this fragment is on
                            // top, and a page preview on top is moved to that article's page.
                            if (topType == ArticleViewMode.SmartFlow && firstArticle != null) {
                                val host = getRouterFragment() as FlowRouterFragment
                                val topFragment = host.getTopBaseFragment()
                                if (topFragment == this@FlowFragment)
                                    host.getFlowViewModel().selectedArticle = firstArticle
                                if (topFragment is PagePreviewFragment) {
                                    topFragment.showPage(firstArticle, true)
                                }
                            }
                            // In TopNews the section last seen in the visible range is marked
                            // viewed, and errors are only logged.
                            if (topType == ArticleViewMode.TopNews && mLazyGetCategoryState != null) {
                                oo.n_2(HomeFeedApi.markSectionViewed(mLazyGetCategoryState)).s({ }, { Timber.e(it) })
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception is logged and swallowed. The stored range was already
                        // updated, so this range is not measured again until it changes.
                        Timber.e(e)
                    }
                }
            }
        })

        // TopNews lists get an extra scroll listener; every mode gets the item decoration.
        if (topType == ArticleViewMode.TopNews)
            recyclerView?.addOnScrollListener(ScrollTrackingListener())
        recyclerView?.addItemDecoration(RecyclerDecoration())

        // Each tap builds a new ActionWindow from buildActionItems. This assignment is what
        // initializes actionWindow for layoutChangeListener and showOptionsDialog.
        menuNav.setOnClickListener {
            actionWindow = ActionWindow(requireContext(), buildActionItems())
            actionWindow.show(menuNav)
        }
        // The empty listeners make these views clickable, so taps on them are consumed and do not
        // reach the views underneath.
        view.findViewById<View>(R.id.root).setOnClickListener { }
        view.findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener { }
        showBackButton(View.OnClickListener { (getRouterFragment() as RouterFragment).navigateBack() })
        // The listener removes itself on its first call, so the offsets are computed once, after
        // the bar has a height. For example, with density 2 and a bar height of 120 px, the tags
        // get 8 and -(120-8) = -112.
        if (bottomBar.visibility == View.VISIBLE) {
            bottomBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bottomBar.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    // Bar offsets are stored as tags under fixed keys
                    bottomBar.setTag(-1577058304, (4f * Config.density).toInt())
                    translationDisclaimer.setTag(-1593835520, -(bottomBar.height - (4f * Config.density).toInt()))
                }
            })
        }
        val showOriginal = translationDisclaimer.findViewById<TextView>(R.id.tv_show_original)
        // The assignment replaces all existing paint flags with underline only.
        showOriginal.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        showOriginal.setOnClickListener { internalListener.showOriginal() }

        translationDisclaimer.findViewById<View>(R.id.iv_translated_info).setOnClickListener { internalListener.showTranslationInfo(view) }
        view.findViewById<View>(R.id.search).setOnClickListener {
            internalListener.openSearch()
        }

        view.addOnLayoutChangeListener(layoutChangeListener)

        // Refresh events from the bus redraw the whole list on the main thread until onDestroyView
        // clears the subscription.
        subscription.add(EventBus.instance.listen(FlowEvents.Refresh::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { adapter.notifyDataSetChanged() })
        searchView.setResetTextOnBack(true)
        searchView.setOnQueryTextListener(QueryListener())
    }

    /**
     * Does nothing when there is no RecyclerView, and the task is then dropped. Otherwise it
     * stores the task as the adapter's pending action, refreshes, and scrolls back to the first
     * visible index captured before the refresh. The cast works for the grid set in onViewCreated
     * because GridLayoutManager extends LinearLayoutManager.
     */
    fun runAfterLayout(task: Runnable?) {
        val list = recyclerView
        if (list != null) {
            val layoutManager = list.layoutManager as LinearLayoutManager?
            val index = if (layoutManager == null) null else layoutManager.findFirstVisibleItemPosition()
            adapter.pendingAction = task
            adapter.refresh(false)
            if (index != null) {
                if (index != -1) {
                    list.layoutManager?.scrollToPosition(index)
                }
                list.layoutManager?.scrollToPosition(index)
            }
        }
    }

    /**
     * Opens an article rather than scrolling. It walks forward from the first visible item past
     * non-article items up to the last adapter item. For example, with a header at 3 and an
     * ArticleEntry at 4, it opens item 4's article. A group opens its first article, an empty
     * group opens nothing, and nothing opens if no article item is found.
     */
    fun scrollToNextArticle() {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position != -1) {
            if (position < adapter.itemCount) {
                var item = adapter.itemAt(position)
                var i = position
                while (item !is ArticleEntry && item !is ArticleGroup && i < adapter.itemCount - 1)
                {
                    item = adapter.itemAt(++i)
                }
                if (item is ArticleEntry) {
                    internalListener.openArticle(item.article)
                } else if (item is ArticleGroup && !item.articles.isEmpty()) {
                    internalListener.openArticle(item.articles[0].article)
                }
            }
        }
    }
    /** The list is loaded again in the chosen language (null language code: the original). */
    override fun loadTranslation(language: TranslationLanguages.Language?) {
        // The data provider gets the language code, and refresh(true) reloads the list.
        adapter.dataProvider.setLanguage(language?.code)
        adapter.refresh(true)
    }

    final override fun getTranslatedLanguageIso(): String {
        // Returns the provider's language as it stands.
        return adapter.dataProvider.language
    }

}
