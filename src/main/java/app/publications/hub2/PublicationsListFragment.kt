/*
 * Shows a list of publications for a filter passed in the fragment arguments, backed by a
 * SearchViewModel. onAttach fetches the view model factory. onViewCreated then builds the view
 * model, configures it once from the arguments, and chooses which LiveData becomes searchResult:
 * book results, a latest-issues stream, or the mapped search fetcher output. It then observes that
 * result and wires the toolbar, filter view and list view. The viewMode setter pushes a finished
 * result into the list and the loading status view, and refreshContent rebinds the toolbar from
 * the same result.
 */
package app.publications.hub2

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import analytics.SearchAnalytics
import app.callbacks3.CompletionCallback
import app.callbacks3.DialogActionListener
import app.core.locator.AppComponentImpl
import app.core.locator.AppContainer
import app.core.locator.ComponentAccess
import app.dispatch.EventCallback
import app.bus.EventBus
import app.home.CallbackObserver
import app.home.ObserverDispatcher
import app.hub2.HubAdapter
import app.items.ListItem
import app.catalog.ViewMode
import app.publications.hub.HubViewModelBase
import app.publications.hub.SearchResultMapper
import app.publications.hub.SearchResultState
import app.publications.hub.SearchViewModel
import app.dispatch2.DispatchingCallback
import app.status.updateWithStatus
import app.events.SubscriptionChangedEvent
import app.registration2.TaskRunnable
import app.ui.NavSection
import app.util.onOffsetChanged
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.core.Resource

class PublicationsListFragment : PublicationsBaseFragment() {

    /**
     * Set in onAttach from the app component and read in onViewCreated, so onAttach must run
     * first.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Nulled in onDestroyView so the fragment does not keep the destroyed view; every use goes
     * through a safe call.
     */
    var listView: PublicationsListView? = null

    /**
     * Initialised in onViewCreated; the viewMode setter, refreshContent and hubViewModel all read
     * it, so none of them may run before that.
     */
    lateinit var viewModel: SearchViewModel
    /**
     * Any assignment, even of the same value, runs the setter and redraws from the current search
     * result.
     */
    var viewMode = ViewMode.Grid
        set(value) {
            field = value

            val view = view
            val resultState = viewModel.searchResult.value

            // Nothing happens while there is no view, no result yet, or the result is still
            // loading.
            if (view != null && resultState != null && resultState !is Resource.Loading) {
                if (resultState is Resource.Success) {
                    // Keeps the adapter's current items except those of type 16, then appends the
                    // fetched newspapers; for example, 3 kept items plus 5 newspapers gives 8
                    // items. If there is no adapter or it is not a HubAdapter, only the newspapers
                    // are used.
                    val currentItems = listView?.itemsRecycler?.adapter?.let {
                        (it as? HubAdapter)?.currentList?.filterNot { item -> item.type == 16 }
                    }.orEmpty()

                    val newItems = currentItems + resultState.data?.newspapers.orEmpty()
                    listView?.updateWithItems(newItems, viewModel.query, viewModel.searchFetcher.filter.mode)
                    SearchAnalytics.onContentLoaded(requireActivity(), viewModel.searchFetcher.filter, null)
                    // The non-cancelable popup appears only when the combined list is empty and
                    // the arguments set showPopupOnMissingContent; its OK button goes to
                    // DialogActionListener with code 10.
                    if (newItems.isEmpty() && args.getBoolean("showPopupOnMissingContent", false)) {
                        AlertDialog.Builder(requireActivity())
                            .setCancelable(false)
                            .setMessage(getString(R.string.deeplink_content_not_found))
                            .setPositiveButton(requireActivity().getString(R.string.btn_ok), DialogActionListener(this, 10))
                            .show()
                    }
                }

                // The loading status view is updated only when the result's data has offset 0;
                // results with any other offset, or with no data, leave it unchanged.
                if (resultState.data?.offset == 0) {
                    resultState.updateWithStatus(
                        view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view),
                        null
                    )
                }
            }
        }

    override fun getSearchQuery() = viewModel.query

    /**
     * A finished result with data rebinds the toolbar, and items reach it only when refreshFilter
     * is true. A missing or loading result falls through to the base class, and a finished result
     * without data does nothing.
     */
    override fun refreshContent(items: List<ListItem>?, refreshFilter: Boolean) {
        val resultState = viewModel.searchResult.value
        if (resultState != null && resultState !is Resource.Loading) {
            val resultData = resultState.data
            if (resultData != null) {
                publicationsToolbar?.let {
                    // The section is HOME when the parent fragment's arguments contain an IS_HOME
                    // key, otherwise EXPLORE.
                    it.bind(
                        hubViewModel, resultData.filter, resultData.countries, resultData.categories,
                        resultData.languages, resultData.regions,
                        items.takeIf { refreshFilter },
                        if (parentFragment?.arguments?.containsKey("IS_HOME") == true) NavSection.HOME else NavSection.EXPLORE,
                        resultData.customCategories,
                        resultData.bookCategories.orEmpty(),
                        resultData.hideFilters
                    )
                }
            }
        } else {
            super.refreshContent(items, refreshFilter)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = (ComponentAccess.component() as AppComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment's viewModelStore, so a recreated view gets the same instance,
        // and the filter check below skips repeating the setup.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(SearchViewModel::class.java)
        val filter = args.getParcelable<NewspaperFilter>("filter")
        // Without a filter argument none of the setup runs, and searchResult keeps whatever the
        // view model already holds.
        if (filter != null) {
            val haveIssues = args.getBoolean("haveIssues")
            val onlyTitles = args.getBoolean("onlyTitles")
            // The view model is set up only once, with the first filter it receives
            if (viewModel.filter == null) {
                viewModel.filter = filter
                // A book search always turns showAll on and compactMode off, whatever the
                // arguments say.
                viewModel.showAll = haveIssues || viewModel.hasCidFilter() || viewModel.isBookSearch()
                viewModel.compactMode = onlyTitles && !viewModel.isBookSearch()
                viewModel.searchFetcher.filter = filter
                // The subscription-change listener is added to the view model's disposables, so it
                // lives as long as the view model rather than the view.
                viewModel.disposables.b(
                    EventBus.listen(SubscriptionChangedEvent::class.java)
                        .j(ho.a_2.a())
                        .k(EventCallback(viewModel, 29))
                )
                // For a book search, searchResult points at bookSearchResult, which is put into
                // Loading at once.
                if (viewModel.isBookSearch()) {
                    viewModel.searchResult = viewModel.bookSearchResult
                    viewModel.bookSearchResult.setValue(Resource.Loading())
                } else {
                    val serviceQuery = viewModel.latestIssuesParams
                    // With latest-issues parameters, a new LiveData starts in Loading and is fed
                    // from the repository's subject through DispatchingCallback code 14. Otherwise
                    // the result is the search fetcher's output mapped through SearchResultMapper.
                    val disposable = if (serviceQuery != null) {
                        val result = MutableLiveData<Resource<SearchResultState>>()
                        result.postValue(Resource.Loading())
                        viewModel.searchResult = result
                        viewModel.latestIssuesRepository.observeIssues(serviceQuery, null)
                        viewModel.latestIssuesRepository.getSubject(serviceQuery)
                            .n(ho.a_2.a())
                            .o(DispatchingCallback(viewModel, result, 14))
                    } else {
                        null
                    }
                    disposable?.let { viewModel.disposables.b(it) }
                    if (disposable == null) {
                        viewModel.searchResult = viewModel.searchFetcher.searchResult.map { SearchResultMapper<Any, Any>(viewModel).apply(it) as Resource<SearchResultState> }
                    }
                }
                val disposables = viewModel.disposables
                // The task built from TaskRunnable(viewModel, 4) is subscribed with
                // CompletionCallback code 6, and that observer joins the view model's disposables.
                val completable = oo.g_2(TaskRunnable(viewModel, 4)).u(cp.a_2.b).o(ho.a_2.a())
                val observer = no.f(CompletionCallback(viewModel, 6))
                completable.a(observer)
                disposables.b(observer)
            }
        }

        // Runs after the view model is configured and before any observer is attached.
        super.onViewModelReady()

        // The self-assignment runs the setter for a result that may already be finished. listView
        // is still null at this point, so only the popup, analytics and status view parts can take
        // effect.
        viewMode = viewMode

        viewModel.screenState.observe(viewLifecycleOwner, ObserverDispatcher(this, 6))

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.searchResult.observe(viewLifecycleOwner, CallbackObserver(this, 7))

        if (AppContainer.instance().config().debugSettings.shouldLogGlobalPerformance) {
            refreshContent(null, false)
        }
        val toolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        setupToolbar(toolbar)

        setupFilterView(view.findViewById<PublicationsFilterView>(R.id.filter_view))
        // This is the only place listView is set, so later viewMode assignments can update the
        // list.
        listView = view.findViewById(R.id.publications_list_view)
        // A null showAll counts as false.
        listView?.haveIssues = viewModel.showAll == true
        listView?.setListener(PublicationsListViewListener(this))

        val res = view.resources
        // The search icon shows when the categories flag allows it or the slug is not a category,
        // language, country or books slug, and details search must also be enabled. For example,
        // slug "category.news" with the categories flag false hides it.
        toolbar.isSearchIconVisible = (res.getBoolean(R.bool.publications_toolbar_show_search_in_categories)
                || !(viewModel.searchFetcher.filter.run {
            slug.startsWith("category.") || slug.startsWith("language.") ||
                    slug.startsWith("country.") || slug.startsWith("books.") }))
                && res.getBoolean(R.bool.publications_details_search_enabled)

        toolbar.onOffsetChanged(ListOffsetAction(this))

        toolbar.setOnBackClickListener(RouterFragmentAction(this))

        // If the status view or its button is absent, no click listener is set.
        view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)?.button
            ?.setOnClickListener(com.braze.ui.inappmessage.ClickListeners(this, 17))
        // Reads the toolbar's current listener before assigning detailsListener, so
        // DetailsListener can receive it.
        val listener = toolbar.listener
        toolbar.detailsListener = DetailsListener(this, listener)
    }

    override fun onContentReset() {
    }

    /**
     * Returns viewModel, so reading it before onViewCreated fails on the uninitialised lateinit.
     */
    override val hubViewModel: HubViewModelBase
        get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_publications_list, container, false)
    }

    companion object
}
