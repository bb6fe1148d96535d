/*
 * Shows one home feed section as a list of articles under a collapsing toolbar. The section,
 * service and category come from the fragment arguments. The list's data provider is kept in an
 * activity-scoped StateViewModel keyed by section id, so it outlives this fragment, and
 * ScrollTracker records the first visible article there too. onAttach must set the factory before
 * viewModel is read; onViewCreated then builds the header and the adapter. Follow state moves
 * through AppNavigator.followUpdates: onSetButtonDefault pushes a value and the subscription in
 * onViewCreated draws the button.
 */
package app.ralraro

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.articlelist.ArticleListAdapter
import feed.ArticleEntry
import app.article.ui.SectionViewHolder
import app.menu.ArticleListItem
import app.callbacks.HomeFeedSectionProvider
import app.core.locator.AppContainer
import app.di.AppComponent
import app.di.ComponentProvider
import app.dispatch2.TaskRunnable
import app.navigation2.AppNavigator
import app.reading.articlepopup.ArticleViewMode
import schedulers.SchedulerProvider
import app.ui.ViewUtils
import viewmodel.StateViewModel

class RalraRoFragment : FlowFragment() {

    /**
     * A missing argument, or one of another type, falls back to a HomeFeedSection named "default".
     */
    val section: HomeFeedSection by lazy {
        args.getParcelable<Parcelable>("arg_section") as? HomeFeedSection ?: HomeFeedSection("default")
    }

    /**
     * Null when absent. It is handed to a new provider as is.
     */
    private val service: Service? by lazy {
        args.getParcelable<Parcelable>("arg_service") as? Service
    }


    /**
     * An empty string when the argument is absent.
     */
    private val category: String by lazy {
        args.getString("arg_category", "")
    }

    private var flowCategory: ArticleViewMode =
        ArticleViewMode.Category

    /**
     * Set in onAttach. The viewModel delegate reads it on first access, so viewModel must not be
     * touched earlier.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so savedStates and pendingCallbacks are shared by every fragment of
     * that activity.
     */
    val viewModel: StateViewModel by activityViewModels { viewModelProvider }

    // Reuses the provider cached for this section (resetting its paging state) or creates and caches a new one
    val dataProvider: HomeFeedSectionProvider by lazy {
        // Two fragments with the same section id share one provider instance. If something of
        // another type is stored under that id, the cast gives null and a new provider replaces
        // it.
        val cached = viewModel.savedStates[section.id] as? HomeFeedSectionProvider
        if (cached != null) {
            cached.offset = 0
            cached.exhausted = false
            cached
        } else {
            HomeFeedSectionProvider(service, section, category).also {
                viewModel.savedStates[section.id] = it
            }
        }
    }

    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarIcon: ImageView
    private lateinit var toolbarTitle: TextView
    lateinit var holder: LinearLayout
    private lateinit var toolbarSubtitle: TextView
    private lateinit var categoryHeaderHolder: View
    /**
     * Gates the follow entry added in buildActionItems.
     */
    @JvmField var showFollow: Boolean = false

    // Remembers the first visible article of the section while scrolling
    class ScrollTracker(
        private val manager: LinearLayoutManager?,
        private val fragment: RalraRoFragment
    ) : RecyclerView.OnScrollListener() {
        /**
         * A null manager makes position 0 the one checked. A non-article item at that position
         * leaves the stored article unchanged; an article overwrites the entry for this section
         * id.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val pos = manager?.findFirstVisibleItemPosition() ?: 0
            if (pos != RecyclerView.NO_POSITION) {
                val article = (fragment.adapter.itemAt(pos) as? ArticleEntry)?.article
                if (article != null) {
                    fragment.viewModel.pendingCallbacks[fragment.section.id] = article
                }
            }
        }
    }

    /**
     * The lambda set last replaces the direct listener, and it forwards each click to listener.
     */
    override fun showBackButton(listener: View.OnClickListener) {
        backButtonVisible = true
        homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        homeIcon.setOnClickListener(listener)
        homeIcon.setOnClickListener { listener?.onClick(it) }
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)
        // The factory comes from the app component here, before anything reads viewModel.
        viewModelProvider = (ComponentProvider.ComponentProviderHolder.INSTANCE.getComponent() as AppComponent).viewModelProvider.get()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideTitleCurrentPosition()

        toolbarIcon = view.findViewById(R.id.iv_icon)
        toolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        holder = view.findViewById(R.id.title_holder)
        toolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        val appContainer = AppContainer.getInstance().getNavigationController()

        // The search icon is only changed when routerFragment exists; otherwise it keeps its
        // layout default.
        routerFragment?.let {
            if (appContainer.isSearchHidden(view.context, it)) {
                toolbarSearch.visibility = View.GONE
            } else {
                toolbarSearch.visibility = View.VISIBLE
            }
        }

        searchView.visibility = View.GONE
        val appBar = view.findViewById<AppBarLayout>(R.id.article_flow_appbar)

        val collapsingToolbarLayout =
            view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)

        val toolbarLayoutParams =
            collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        val followButton = view.findViewById<Button>(R.id.follow_button)

        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE

        // Only interest sections subscribe. Each value arrives on the main thread: true shows the
        // unfollow text with no icon, and false shows the follow text with the boxed icon. The
        // subscription is held in subscription.
        if (dataProvider.isInterest) {
            followButton.visibility = View.VISIBLE
            followButton.visibility = View.GONE
            subscription.add(
                AppNavigator.instance.followUpdates.observeOn(SchedulerProvider.mainThread())
                    .subscribe { isFollow ->
                        if (isFollow) {
                            followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            followButton.setText(R.string.news_detail_unfollow)
                        } else {
                            followButton.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_follow_boxed,
                                0,
                                0,
                                0
                            )
                            followButton.setText(R.string.follow)
                        }
                        followButton.setCompoundDrawablePadding((-16f).toInt())
                    }
            )
        }

        // Runs after the subscription above, so the value it emits reaches that observer and sets
        // the button's first state.
        onSetButtonDefault(null)

        // The toolbar scrolls off, stops at its collapsed height, and snaps to fully open or
        // collapsed.
        toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

        menuNav.visibility = View.VISIBLE
        categoryHeaderHolder.visibility = View.VISIBLE

        // Waits until holder has been laid out so its height and position are real. The pivot at
        // the left middle anchors scaling there.
        holder.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                holder.pivotX = 0f
                holder.pivotY = holder.height / 2f
                val activity = view.context as Activity
                // This is the gap between the home icon's right edge and the holder's left edge.
                // For example, holder left 200 and icon right 140 give 60.
                val paddingRight =
                    ViewUtils.getVisibleFrame(holder, activity).left - ViewUtils.getVisibleFrame(
                        homeIcon,
                        activity
                    ).right
                appBar.addOnOffsetChangedListener(
                    AppBarOffsetListener(
                        appBar,
                        paddingRight,
                        this@RalraRoFragment,
                        followButton
                    )
                )
                // Removing itself keeps AppBarOffsetListener from being added on every layout
                // pass.
                holder.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        appBar.setBackgroundColor(
            ContextCompat.getColor(view.context, R.color.colorNavigationBar)
        )

        // The icon shows only for non-interest sections that have a resource, tinted with the
        // value from colorFor.
        val resId = SectionViewHolder.SectionStyler().iconFor(section.type, section.key)

        if (resId != null && !dataProvider.isInterest) {
            toolbarIcon.setImageResource(resId)
            toolbarIcon.visibility = View.VISIBLE

            val colorResId = SectionViewHolder.SectionStyler().colorFor(section.key, view.context)
            DrawableCompat.setTint(toolbarIcon.getDrawable(), colorResId)

        } else {
            toolbarIcon.visibility = View.GONE
        }
        toolbarTitle.text = section.title

        // The subtitle row is hidden when the provider gives none.
        if (dataProvider.subtitle != null) {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = dataProvider.subtitle
        } else {
            toolbarSubtitle.visibility = View.GONE
        }

        collapsingToolbarLayout.setContentScrim(null)
        collapsingToolbarLayout.setStatusBarScrim(null)

        // The adapter pages through the shared dataProvider, whose offset was reset when this
        // fragment first read it.
        adapter = ArticleListAdapter(
            dataProvider,
            internalListener,
            headerView,
            readingState,
            flowCategory,
            TaskRunnable(this, 4)
        )

        recyclerView?.let {
            it.adapter = adapter

            // ScrollTracker gets the list's layout manager. When that is null, it checks position
            // 0.
            val manager = it.layoutManager as LinearLayoutManager?
            it.addOnScrollListener(ScrollTracker(manager, this))
        }

    }

    override fun buildActionItems(): ArrayList<ArticleListItem> {
        val items = super.buildActionItems()

        // A follow entry is added only when showFollow is set, the section is an interest and
        // interestId is non-null.
        if (showFollow) {
            val interest = dataProvider.isInterest

            if (interest) {
                if (dataProvider.interestId != null) {
                    items.add(
                        ArticleListItem(
                            0,
                            R.drawable.ic_follow_boxed,
                            resources.getString(R.string.follow),
                            null,
                            FollowClickListener(AppNavigator.instance, this)
                        )
                    )
                }
            }
        }
        return items
    }

    /** Shows the given follow state on the follow button, or the one stored for this interest. */
    private fun onSetButtonDefault(isFollow: Boolean?) {
        // Does nothing for non-interest sections. A null argument falls back to the state
        // FollowClickListener stores for interestId.
        if (dataProvider.isInterest) AppNavigator.instance.followUpdates.onNext(isFollow ?: FollowClickListener.isFollowed(dataProvider.interestId))
    }

    /**
     * flowCategory starts as Category and is not reassigned in this class.
     */
    override fun getCategory(): ArticleViewMode {
        return flowCategory
    }

}
