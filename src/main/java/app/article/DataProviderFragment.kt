/*
 * Shows a list of stories similar to the article in contentProvider. onAttach gets MainViewModel
 * and gives it that article. onViewCreated starts a collector on the view model's event flow and
 * then emits a DelegatingSource that wraps a SimilarStoriesFeed; each DelegatingSource that
 * reaches the collector sets the toolbar title and installs a new ArticleListAdapter. The rest of
 * view setup shows and hides toolbar parts and sets collapsing behaviour. ToolbarIconAligner then
 * measures the title's position after the first layout pass.
 */
package app.article

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.article2.Article
import app.callbacks.SimilarStoriesFeed
import app.di.AppComponent
import app.di.ComponentProvider
import app.reading.articlepopup.ArticleViewMode
import app.articlelist.ArticleListAdapter
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.flow.base.FlowFragment
import flows.FlowUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DataProviderFragment : FlowFragment() {
    /**
     * Must be set before onAttach, where it is copied into the view model; later changes are not
     * passed on.
     */
    var contentProvider: Article? = null
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var viewModel: MainViewModel
    lateinit var ivToolbarIcon: ImageView
    lateinit var ivToolbarSearch: ImageView
    lateinit var llHolder: LinearLayout
    lateinit var tvToolbarTitle: TextView
    lateinit var tvToolbarSubtitle: TextView
    lateinit var vCategoryHeaderHolder: View
    lateinit var btnFollow: Button
    /**
     * Returned as this fragment's category and passed to every adapter it builds; it defaults to
     * Similar.
     */
    var sortOrder = ArticleViewMode.Similar
    lateinit var appBarLayout: AppBarLayout
    lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    lateinit var vToolbarExtender: View

    override fun getCategory() = sortOrder


    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = (ComponentProvider.ComponentProviderHolder.INSTANCE.getComponent() as AppComponent).viewModelProvider.get()

        // The model is scoped to this fragment's own store, so the same instance, and its
        // pendingStore, is returned on each attach while that store lives.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(MainViewModel::class.java)

        viewModel.selectedPublication = contentProvider
    }

    private fun initViewModel() {
        val eventState = viewModel.eventFlow
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume, so the
            // adapter can be rebuilt from the latest state.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventState.collectLatest { newState ->
                    if (newState is ContentSource.DelegatingSource) {
                        val provider = newState.source
                        tvToolbarTitle.text = provider.similarStoriesTitle
                        // Each state gets a fresh adapter built from inherited state (listener,
                        // header view, reading state) and the current sortOrder.
                        adapter = ArticleListAdapter(provider, internalListener, headerView, readingState, sortOrder, null)
                        recyclerView?.adapter = adapter
                    }
                }
            }
        }

        val model = viewModel
        // The feed is created only once per view model; recreated views reuse it, and it is built
        // from the publication set in onAttach.
        if (model.pendingStore == null) {
            model.pendingStore = SimilarStoriesFeed(model.selectedPublication)
        }
        val dataProvider = model.pendingStore!!
        // The emission runs in viewModelScope, so it is not cancelled when the view is destroyed.
        FlowUtils.emitIn(model.events, model.viewModelScope, ContentSource.DelegatingSource(dataProvider))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // It is called before tvToolbarTitle is assigned, which is fine because the collector runs
        // only once the view reaches RESUMED, after onViewCreated returns.
        initViewModel()

        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        tvToolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        btnFollow = view.findViewById(R.id.follow_button)
        appBarLayout = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)

        ivToolbarSearch.visibility = if (viewModel.navigationController.isSearchHidden(view.context, routerFragment)) View.GONE else View.VISIBLE
        vToolbarExtender.visibility = View.GONE
        searchView.visibility = View.GONE
        menuNav.visibility = View.VISIBLE
        vCategoryHeaderHolder.visibility = View.VISIBLE
        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.visibility = View.GONE
        setSpinnerText(null)

        val lp = lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // The collapsing toolbar scrolls away with the content, stops at its collapsed height, and
        // snaps to either fully open or collapsed.
        lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        // Clearing both scrims means no colour overlay appears as the toolbar collapses.
        lCollapsingToolbar.contentScrim = null
        lCollapsingToolbar.statusBarScrim = null

        llHolder.viewTreeObserver.addOnGlobalLayoutListener(ToolbarIconAligner(this, view))

        // initViewModel has always created the feed by now, so the title is set at once, before
        // the first collected state arrives.
        updateToolbar()
    }

    /** The title shows the feed's heading once the feed exists. */
    private fun updateToolbar() {
        viewModel.pendingStore?.let { tvToolbarTitle.text = it.similarStoriesTitle }
    }
}
