/*
 * Shows the home news feed in a pull-to-refresh list under a collapsing toolbar, and keeps the
 * reader's place in the list across recreation. onCreate gets the view-model factory and reads any
 * saved scroll anchor. onCreateView inflates the layout, checks that every required child view
 * exists, and builds the binding. onViewCreated wires refresh, then collects the presenter's state
 * and route flows while the view is started, and builds the adapter through setUpFeed.
 * onSaveInstanceState writes the anchor as a position, an article display name and a pixel offset,
 * and the first state emission after restore uses it once.
 */
package app.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.RecyclerViewEx
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import app.menu.ArticleListItem
import feed.ArticleEntry
import listeners.ArticleListener
import callbacks.CellBinder
import callbacks.InterestCellBinder
import config.ActionConfig
import databinding.ArticleFlowPullableRecyclerViewBinding
import databinding.FragmentArticleFlowHomeFeedFragmentBinding
import app.di.AppComponent
import app.di.ComponentProvider
import layout.ArticleLayoutManager
import pager.PagerFragment
import app.reading.articlepopup.ArticleViewMode
import params.ExtraParams
import util.Config
import au.com.pacificmags.digital.diabeticliving.R
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Objects

open class HomeFeedFragment : FlowFragment() {

    /**
     * Set in onCreate. viewModel reads this lazily on first access, so nothing may touch viewModel
     * before onCreate has assigned the factory.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Holds a value only between onCreateView and onDestroyView, so code running outside that
     * window sees null.
     */
    var binding: FragmentArticleFlowHomeFeedFragmentBinding? = null
    val viewModel by viewModels<HomePresenter> { viewModelProvider }

    /**
     * Fixed to TopNews. It is returned as the category and also handed to the feed adapter, so
     * both always agree.
     */
    val mode: ArticleViewMode = ArticleViewMode.TopNews
    override fun getCategory() = mode

    /**
     * Pending scroll anchor read back in onCreate. A negative position, or a null or empty article
     * id, means there is nothing to restore; the first restore attempt resets both.
     */
    private var scrollPosition = RecyclerView.NO_POSITION
    private var scrollArticleId: String? = ""
    private var scrollOffset = 0

    /**
     * Null when the fragment has no arguments or the key is absent. It is only read when setUpFeed
     * builds the InterestCellBinder.
     */
    private val injectedArticleId: String? by lazy { arguments?.getString("HomeFeedFragment.inject_article_id") }

    /**
     * Returns the base list unchanged. requireNonNull throws if either value is null, and touching
     * viewModel here also forces it to be created.
     */
    override fun buildActionItems(): ArrayList<ArticleListItem> = super.buildActionItems().apply {
        Objects.requireNonNull(viewModel)
        Objects.requireNonNull(ActionConfig.instance)
    }

    /**
     * Builds the adapter, attaches it to the list, and registers the menu navigation. The Runnable
     * lets the adapter expand the app bar again; it finds the bar by id on each call and does
     * nothing once the view is gone.
     */
    fun setUpFeed() {
        adapter = createFeedAdapter(InterestCellBinder(injectedArticleId), PrefetchAction(internalListener), headerView, readingState, mode, Runnable { view?.findViewById<AppBarLayout>(R.id.article_flow_toolbar)?.setExpanded(true) })
        recyclerView?.adapter = adapter
        recyclerView?.overScrollMode = View.OVER_SCROLL_ALWAYS
        Config.attachMenuNav(menuNav)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the registered component is not an AppComponent.
        // This must happen before anything reads viewModel.
        viewModelProvider = (ComponentProvider.ComponentProviderHolder.INSTANCE.getComponent() as AppComponent).viewModelProvider.get()

        // A missing key gives getInt 0 and getString null. For example, if the list had no layout
        // manager at save time, nothing was written, scrollArticleId becomes null, and no restore
        // runs.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("HomeFeedFragment.Home_feed_scroll_position")
            scrollArticleId = savedInstanceState.getString("HomeFeedFragment.Home_feed_scroll_article_id")
            scrollOffset = savedInstanceState.getInt("HomeFeedFragment.Home_feed_scroll_offset")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the exception thrown when a required child is absent, naming the missing id by
        // its resource name.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        val view = inflater.inflate(R.layout.article_flow_home_feed_fragment, container, false)

        val pullableView = Config.findChildViewById(view, R.id.article_flow_pullable_recycler_view)
            ?: throw missingView(view, R.id.article_flow_pullable_recycler_view)
        val list = Config.findChildViewById(pullableView, R.id.list) as RecyclerViewEx?
            ?: throw missingView(pullableView, R.id.list)
        // The pullable container must itself be a SwipeRefreshLayoutEx. It serves as both the root
        // and the refresh layout of the nested binding.
        val swipeRefreshLayout = pullableView as SwipeRefreshLayoutEx
        val pullableBinding = ArticleFlowPullableRecyclerViewBinding(swipeRefreshLayout, list, swipeRefreshLayout)

        val toolbarView = Config.findChildViewById(view, R.id.article_flow_toolbar)
            ?: throw missingView(view, R.id.article_flow_toolbar)
        // Throws ClassCastException if the toolbar view is not an AppBarLayout. The result of each
        // lookup below is thrown away, so these lines only check that the views exist and have the
        // right types.
        toolbarView as AppBarLayout
        // every view of the toolbar layout has to be present
        Config.findChildViewById(toolbarView, R.id.article_flow_collapsing_toolbar_layout) as CollapsingToolbarLayout?
            ?: throw missingView(toolbarView, R.id.article_flow_collapsing_toolbar_layout)
        Config.findChildViewById(toolbarView, R.id.article_flow_expanded_toolbar) as LinearLayout?
            ?: throw missingView(toolbarView, R.id.article_flow_expanded_toolbar)
        Config.findChildViewById(toolbarView, R.id.ralraRoSearchView) as SearchView?
            ?: throw missingView(toolbarView, R.id.ralraRoSearchView)
        Config.findChildViewById(toolbarView, R.id.category_header_holder) as ConstraintLayout?
            ?: throw missingView(toolbarView, R.id.category_header_holder)
        Config.findChildViewById(toolbarView, R.id.change_cover) as ImageView?
            ?: throw missingView(toolbarView, R.id.change_cover)
        Config.findChildViewById(toolbarView, R.id.follow_button) as Button?
            ?: throw missingView(toolbarView, R.id.follow_button)
        Config.findChildViewById(toolbarView, R.id.homeIcon) as ImageView?
            ?: throw missingView(toolbarView, R.id.homeIcon)
        Config.findChildViewById(toolbarView, R.id.homeIcon_container) as RelativeLayout?
            ?: throw missingView(toolbarView, R.id.homeIcon_container)
        Config.findChildViewById(toolbarView, R.id.homefeed_logo) as ImageView?
            ?: throw missingView(toolbarView, R.id.homefeed_logo)
        Config.findChildViewById(toolbarView, R.id.icons) as LinearLayout?
            ?: throw missingView(toolbarView, R.id.icons)
        Config.findChildViewById(toolbarView, R.id.iconsWithSearch) as LinearLayout?
            ?: throw missingView(toolbarView, R.id.iconsWithSearch)
        Config.findChildViewById(toolbarView, R.id.interest_title) as TextView?
            ?: throw missingView(toolbarView, R.id.interest_title)
        Config.findChildViewById(toolbarView, R.id.interest_title_container) as FrameLayout?
            ?: throw missingView(toolbarView, R.id.interest_title_container)
        Config.findChildViewById(toolbarView, R.id.iv_icon) as ImageView?
            ?: throw missingView(toolbarView, R.id.iv_icon)
        Config.findChildViewById(toolbarView, R.id.menu) as ImageView?
            ?: throw missingView(toolbarView, R.id.menu)
        Config.findChildViewById(toolbarView, R.id.progress) as ProgressBar?
            ?: throw missingView(toolbarView, R.id.progress)
        Config.findChildViewById(toolbarView, R.id.search) as ImageView?
            ?: throw missingView(toolbarView, R.id.search)
        Config.findChildViewById(toolbarView, R.id.title_current_position) as TextView?
            ?: throw missingView(toolbarView, R.id.title_current_position)
        Config.findChildViewById(toolbarView, R.id.title_holder) as LinearLayout?
            ?: throw missingView(toolbarView, R.id.title_holder)
        Config.findChildViewById(toolbarView, R.id.toolbar) as Toolbar?
            ?: throw missingView(toolbarView, R.id.toolbar)
        Config.findChildViewById(toolbarView, R.id.toolbarBackgroundView) as RelativeLayout?
            ?: throw missingView(toolbarView, R.id.toolbarBackgroundView)
        // Only checked for presence, with no type cast, so any view type passes.
        Config.findChildViewById(toolbarView, R.id.toolbar_extender)
            ?: throw missingView(toolbarView, R.id.toolbar_extender)
        Config.findChildViewById(toolbarView, R.id.toolbar_menu_toc) as ImageView?
            ?: throw missingView(toolbarView, R.id.toolbar_menu_toc)
        Config.findChildViewById(toolbarView, R.id.toolbar_spinner) as TextView?
            ?: throw missingView(toolbarView, R.id.toolbar_spinner)
        Config.findChildViewById(toolbarView, R.id.toolbar_spinner_masthead) as ImageView?
            ?: throw missingView(toolbarView, R.id.toolbar_spinner_masthead)
        Config.findChildViewById(toolbarView, R.id.toolbar_text) as TextView?
            ?: throw missingView(toolbarView, R.id.toolbar_text)
        Config.findChildViewById(toolbarView, R.id.toolbar_toc) as ImageView?
            ?: throw missingView(toolbarView, R.id.toolbar_toc)
        Config.findChildViewById(toolbarView, R.id.tv_bookmark_section) as TextView?
            ?: throw missingView(toolbarView, R.id.tv_bookmark_section)
        Config.findChildViewById(toolbarView, R.id.tv_subtitle) as TextView?
            ?: throw missingView(toolbarView, R.id.tv_subtitle)
        Config.findChildViewById(toolbarView, R.id.tv_title) as TextView?
            ?: throw missingView(toolbarView, R.id.tv_title)

        // The inflated root must be a CoordinatorLayout, or this cast throws. It is passed twice
        // to the binding.
        val root = view as CoordinatorLayout
        Config.findChildViewById(view, R.id.search_tint_parent) as RelativeLayout?
            ?: throw missingView(view, R.id.search_tint_parent)
        Config.findChildViewById(view, R.id.tv_empty_data_placeholder) as TextView?
            ?: throw missingView(view, R.id.tv_empty_data_placeholder)

        binding = FragmentArticleFlowHomeFeedFragmentBinding(root, pullableBinding, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive the view.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stays empty when nothing is visible or the first row is not an article. An empty id
        // makes the restore in onViewCreated skip.
        var articleId: String? = ""

        val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        val bundle = outState
        if (linearLayoutManager != null) {
            // Returns NO_POSITION (-1) when no row is visible. The -1 is still saved, and it fails
            // the restore's position >= 0 check.
            val pos = linearLayoutManager.findFirstVisibleItemPosition()
            if (pos != RecyclerView.NO_POSITION) {
                // The article's display name is used as the key. A row without an article gives an
                // empty string, which disables the restore.
                articleId = (adapter.itemAt(pos) as? ArticleEntry)?.article?.displayName ?: ""
            }
            bundle.putInt("HomeFeedFragment.Home_feed_scroll_position", pos)
            bundle.putString("HomeFeedFragment.Home_feed_scroll_article_id", articleId)

            // top is the row's pixel offset from the list's top edge. A row scrolled 40px out of
            // view saves -40, which later goes to scrollToPositionWithOffset(pos, -40).
            val view = if (pos != RecyclerView.NO_POSITION) linearLayoutManager.findViewByPosition(pos) else null
            view?.apply { bundle.putInt("HomeFeedFragment.Home_feed_scroll_offset", top) }
        }

        // The keys go into the same bundle before the base class saves its own state.
        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchView.setIconifiedByDefault(false)
        Config.attachHomeIcon(homeIcon)

        searchView.setIconifiedByDefault(false)

        (binding?.helper?.progressBar as SwipeRefreshLayoutEx?)?.apply {

            // The listener receives both the refresh layout and this fragment.
            setOnRefreshListener(RefreshListener(this, this@HomeFeedFragment))
        }

        // Each emission replaces the list contents. The scroll restore below runs only while an
        // anchor is pending, so in practice at most once per recreation.
        val flow = viewModel.state
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    submitList(it)

                    // restore the scroll position saved in onSaveInstanceState
                    if (scrollPosition >= 0 && !scrollArticleId.isNullOrEmpty()) {
                        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
                        if (layoutManager != null) {
                            // Searching by display name keeps the same article on screen when rows
                            // have moved. indexOfFirst over indices gives the matching position,
                            // or -1 if no match.
                            val index = adapter.items.indices.indexOfFirst { (adapter.itemAt(it) as? ArticleEntry)?.article?.displayName == scrollArticleId }
                            // For example, if the saved position was 5 and the article now sits at
                            // 7, the list scrolls to 7. If the article is gone, the saved 5 is
                            // used with the saved offset.
                            scrollPosition = if (index >= 0) index else scrollPosition
                            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset)
                        }
                        // Cleared even when the layout manager is null, so the restore is tried
                        // only once.
                        scrollPosition = RecyclerView.NO_POSITION
                        scrollArticleId = ""
                    }
                }
            }
        }

        val routeFlow = viewModel.events
        val routeOwner = viewLifecycleOwner
        routeOwner.lifecycleScope.launch {
            routeOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Routes arrive only while the view is started; the ones sent before are dropped.
                routeFlow.collect { route ->
                    onAppRoute(route)
                }
            }
        }

        // Runs after both collectors are launched. Their blocks start only when the view lifecycle
        // reaches STARTED, which comes after onViewCreated returns, so the adapter is in place by
        // then.
        setUpFeed()

        // When translation is off, the search field never takes focus or opens the keyboard.
        // Touches go to TouchHandler instead.
        if (!viewModel.appConfiguration.translation.enabled) {
            // remove focus from `EditText`
            searchView.searchEditText.run {
                isFocusable = false
                isFocusableInTouchMode = false
                // A touch listener is needed here because the field can no longer take focus on
                // its own.
                setOnTouchListener(TouchHandler(this@HomeFeedFragment, 0))
            }
        }
    }

    /**
     * Forwards its arguments to PagerFragment unchanged and in order. In setUpFeed, readingState
     * fills the ArticleLayoutManager slot.
     */
    fun createFeedAdapter(
        cellBinder: CellBinder?,
        articleListener: ArticleListener?,
        headerView: ExtraParams?,
        layoutManager: ArticleLayoutManager,
        mode: ArticleViewMode,
        runnable: Runnable?
    ): PagerFragment {
        return PagerFragment(cellBinder, articleListener, headerView, layoutManager, mode, runnable)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
