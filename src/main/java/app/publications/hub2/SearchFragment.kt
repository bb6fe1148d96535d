/*
 * Search screen fragment that connects a shared search view model to a tabbed results pager, a
 * search box and a suggestions list. onAttach pulls factories and repositories from the
 * application component. bindContent obtains the view model and, only while its queryActive is
 * still null, builds the model's derived LiveData graph by adding sources to its mediators. It
 * then observes those mediators with the view lifecycle and sets up the pager adapter, the tabs
 * and the search box listeners. Tab selections made by the user are reported to analytics through
 * one shared tab listener, and page moves from onHolderCreated report the opened section instead.
 */
package app.publications.hub2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingStrategy
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
import app.reader.TaskRunnable
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback
import app.core.locator.AppComponent2
import app.core.locator.AppContainer
import app.core.locator.ComponentAccess
import app.dispatch.EventObserver
import app.events.ActionObserver
import app.books.BookRepository
import app.books.InterestsManager
import app.library.BookOpener
import app.observers.DispatchObserver
import app.collections.DispatchingObserver
import app.publications.hub.CombinedSearchViewModel
import app.publications.hub.SuggestionsObserver
import app.publications.hub.LoadingStateObserver
import app.publications.hub.ViewStateMapper
import app.publications.hub.PublicationsSearchObserver
import app.publications.hub.ArticlesSearchObserver
import app.publications.hub.ItemStateMapper
import app.publications.hub.CombinedSearchObserver
import app.publications.hub.FiltersReadyObserver
import app.model.newspaper.SearchItem
import app.hub2.AdapterHost
import app.hub2.SearchPagerAdapter
import app.hub2.SearchPagerAdapter.SearchSection
import app.flow.ui.BaseBindingFragment
import app.home.ObserverDispatcher
import app.core.Resource
import app.routing.RouterListener
import app.rx.CompletionAction
import app.hub2.ObserverWrapper
import app.config.DispatchingConsumer
import app.text.StringChecks
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchFragment : BaseBindingFragment<FragmentSearchBinding>(), AdapterHost {

    /**
     * Fills the lateinit fields that bindContent and the pager adapter read; reading any of them
     * before this runs throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appContainer = ComponentAccess.component() as AppComponent2
        viewModelProvider = appContainer.viewModelFactoryProvider.get()
        openBookHelper = appContainer.createNavigator()
        booksRepository = appContainer.booksRepository.get()
        val analyticsManager = AppContainer.get().analytics
        analyticsManager.openSearch()

    }

    /**
     * Assigned in bindContent from the fragment's own view model store, so the same instance comes
     * back while that store lives.
     */
    lateinit var viewModel: CombinedSearchViewModel
    lateinit var openBookHelper: BookOpener
    lateinit var booksRepository: BookRepository
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * A single listener instance, with the empty function object as its attached callback, is
     * handed to both routers in bindContent.
     */
    private val routerListener = RouterListener().apply {
        setOnAttachedListener(NoopRouterListener)
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding =
        SearchBindingInflater

    override fun bindContent(binding: FragmentSearchBinding) {
        // Either router may be null, in which case registration on it is skipped.
        mainRouter?.addFragmentCallbacks(routerListener)
        dialogRouter?.addFragmentCallbacks(routerListener)

        val viewModel = ViewModelProvider(
            viewModelStore,
            viewModelProvider
        ).get(CombinedSearchViewModel::class.java)
        this.viewModel = viewModel
        val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)

        // A fresh view model has queryActive null, so the graph below is built once per view
        // model; when the view is bound again, the existing sources are kept and only the
        // observers further down are reattached.
        if (viewModel.queryActive == null) {

            // Making queryActive non-null here is what stops this block from running a second
            // time.
            viewModel.queryActive = openedFromDownloaded
            viewModel.suggestionsResult.value = Resource.Stale()
            viewModel.articleTopics.value = Resource.Stale()

            viewModel.queuedResult = viewModel.searchRepository.articlesResult

            // When opened from downloaded content, publications results come from a mediator that
            // merges the publications and status streams through two wrappers; otherwise the
            // status stream is used directly.
            val publicationsResult = if (openedFromDownloaded) MediatorLiveData<Resource<PublicationsSearchResult>>()
                .apply {
                    addSource(
                        viewModel.searchRepository.publicationsLiveData,
                        ObserverWrapper(this, viewModel, 1)
                    )
                    addSource(
                        viewModel.searchRepository.statusLiveData,
                        ObserverWrapper(this, viewModel, 1)
                    )
                } else viewModel.searchRepository.statusLiveData

            viewModel.publicationsResult = publicationsResult

            // filtersReady recomputes whenever the articles, publications or books results change.
            listOf(viewModel.queuedResult, publicationsResult, viewModel.booksResult).forEach {
                viewModel.filtersReady.addSource(it as LiveData<*>, FiltersReadyObserver(viewModel))
            }

            // Every change in either the articles or the publications result triggers all three of
            // these observers.
            listOf(viewModel.queuedResult, viewModel.publicationsResult).forEach {
                viewModel.downloadState.addSource(it as LiveData<*>, PublicationsSearchObserver<Any?>(viewModel))
                viewModel.subscribeState.addSource(it, ArticlesSearchObserver<Any?>(viewModel))
                viewModel.articlesAvailable.addSource(it, LoadingStateObserver<Any?>(viewModel))
            }

            // bookmarkState listens to all four result streams through one observer type.
            listOf(
                viewModel.queuedResult,
                viewModel.publicationsResult,
                viewModel.booksResult,
                viewModel.sectionsResult
            ).forEach {
                viewModel.bookmarkState.addSource(it as LiveData<*>, CombinedSearchObserver<Any?>(viewModel))
            }

            // map computes only while emptyState has an active observer.
            viewModel.emptyState = viewModel.booksResult.map { ViewStateMapper(viewModel).apply(it) as Resource<Boolean> }

            // The mapping lambda builds a new ItemStateMapper for each value emitted by
            // sectionsResult, and the cast to Resource<Boolean> is unchecked.
            viewModel.saveState = viewModel.sectionsResult.map { ItemStateMapper(viewModel).apply(it) as Resource<Boolean> }
            // resultsState recomputes when the query text, the selected section or the queued
            // articles result changes; its observer is also handed resultsState itself.
            listOf(
                viewModel.searchQuery,
                viewModel.selectedSection,
                viewModel.queuedResult,
            ).forEach {
                viewModel.resultsState.addSource(
                    it as LiveData<*>,
                    SuggestionsObserver(viewModel.resultsState, viewModel)
                )
            }

            // An InterestsManager is created only when books are enabled and a current service
            // exists; otherwise interestsManager keeps its previous value.
            if (viewModel.booksEnabled) {
                AppContainer.get().serviceManager().currentService()
                    ?.also { viewModel.interestsManager = InterestsManager(it) }
            }

            // flushPendingQuery is called only after both suggestion sources are in place.
            if (viewModel.isEnabled) {
                viewModel.suggestions.addSource(viewModel.articleTopics, DispatchObserver(viewModel, 14))
                viewModel.suggestions.addSource(
                    viewModel.searchRepository.articlesLiveData,
                    DispatchObserver(viewModel, 14)
                )

                viewModel.flushPendingQuery()
            } else {
                // Suggestions show as loading until the trending result is handled below.
                viewModel.suggestionsResult.value = Resource.Loading()

                val searchRepository = viewModel.searchRepository
                val trendingListener = SuggestionsObserver(viewModel)
                val trendingResult = searchRepository.trendingResult
                // The trending list is built only when the repository's result is Stale and a
                // service is current; a Loading result means a load is already running, and any
                // other result is reused as it stands.
                if (trendingResult !is Resource.Loading) {
                    if (trendingResult is Resource.Stale && AppContainer.get().serviceManager().currentService() != null) {
                        // Setting Loading before the list arrives keeps another caller from
                        // starting a second load meanwhile.
                        searchRepository.trendingResult = Resource.Loading()
                        // Trending suggestions come from a fixed local list
                        val trending = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                            .asJsonArray
                            .map { SearchItem.TrendingItem(it.asJsonObject) }
                        // Emits the parsed list once as a single value on the main thread; success
                        // and error go to dispatching handlers bound to the repository and
                        // listener, and the repository keeps the disposable.
                        val observer = Observable.just(trending)
                            .singleOrError()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                DispatchingConsumer(searchRepository, trendingListener, 6),
                                DispatchingCallback(searchRepository, trendingListener, 8)
                            )
                        searchRepository.disposables.add(observer)
                    }
                }
                // If a load was just started, this receives Loading, because observeOn delivers
                // the list on a later main-thread pass.
                viewModel.handleSuggestions(searchRepository.trendingResult)
            }

            // Runs a view-model task on the io scheduler and completes on the main thread; the
            // view model's disposables hold the subscription.
            viewModel.disposables.add(
                Completable.fromAction(TaskRunnable(viewModel, 7))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompletionAction)
            )
        }

        // These observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed and are re-added on every bind; only the suggestions stream matching the
        // branch chosen when the graph was built is observed.
        if (viewModel.isEnabled) {
            viewModel.suggestions.observe(viewLifecycleOwner, app.observers.ObserverDispatcher(this, 9))
        } else {
            viewModel.suggestionsResult.observe(viewLifecycleOwner, DispatchObserver(this, 11))
        }
        viewModel.resultsState.observe(viewLifecycleOwner, app.collections.ObserverDispatcher(this, 5))
        viewModel.articlesAvailable.observe(viewLifecycleOwner, ObserverDispatcher(this, 7))
        viewModel.filtersReady.observe(viewLifecycleOwner, DispatchingObserver(this, 7))
        viewModel.feedSection.observe(viewLifecycleOwner, EventObserver(this, 8))
        viewModel.errorMessage.observe(viewLifecycleOwner, ActionObserver(this, 9))

        // The pager is configured only when both a router fragment and a main activity exist;
        // otherwise no adapter is set and findTabIndex returns null.
        routerFragment?.let { router ->
            val viewPager = binding.viewPager
            val tabLayout = binding.searchResultsTabLayout
            activityAsMain?.let { mainActivity ->
                val adapter = SearchPagerAdapter(
                    mainActivity,
                    router,
                    viewLifecycleOwner,
                    viewModel,
                    this,
                    viewModel.showNewspapers,
                    viewModel.newspapersEnabled,
                    viewModel.booksEnabled,
                    viewModel.downloadedOnly,
                    openBookHelper,
                    booksRepository
                )
                // Keeps every result tab alive while paging
                viewPager.offscreenPageLimit = adapter.sections.size
                viewPager.adapter = adapter
                // Restores the selected section. For example, with four sections and the second
                // one selected, the index is 1 and becomes the current item; index 0 is already
                // the default, and -1 or an out-of-range index is ignored.
                findTabIndex(viewModel.selectedSection.value)?.let {
                    if (it > 0 && it < adapter.itemCount) {
                        viewPager.currentItem = it
                    }
                }
                // The page callback receives the adapter so it can map positions to sections.
                viewPager.registerOnPageChangeCallback(SearchPageChangeCallback(this, adapter))
                TabLayoutMediator(tabLayout, viewPager, DispatchingStrategy(adapter, 14)).attach()
                // Added after the mediator attaches, so tab selection made while the mediator
                // populates the tabs does not reach this listener.
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }

        val suggestionsView = binding.suggestionsView
        // Clicks on a suggestion are routed back to this fragment.
        suggestionsView.clickedListener = SuggestionClickListener(this)
        val searchView = binding.searchView
        if (viewModel.booksEnabled) {
            searchView.setHint(R.string.publications_stories_interests)
        } else {
            searchView.setHint(R.string.publications_stories)
        }
        // Shows the repository's last query text; a non-blank initial_query argument replaces it
        // below.
        searchView.setText(viewModel.searchRepository.queryText)
        // Looks up the magnifier icon by an id from the com.facebook.login R class and shows a
        // back arrow in its place when it is found.
        searchView.findViewById<ImageView?>(com.facebook.login.R.id.search_mag_icon)
            ?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        searchView.setListener(SearchViewListener(this))
        searchView.setShowBackIcon(true)
        searchView.setIconifiedByDefault(false)
        searchView.setOnQueryTextListener(SearchQueryListener(this))
        searchView.setOnClearListener(ViewModelAction(this))
        searchView.showSearch(true)
        // An absent argument becomes an empty string before the hasText check.
        val initialQuery = args.getString("initial_query") ?: ""
        if (StringChecks.hasText(initialQuery)) {
            this.binding.searchView.setText(initialQuery)
        }
        // Touches on the results container are offered to an interceptor holding this fragment and
        // the binding.
        binding.searchResultsContainer.setInterceptTouchListener(ResultsTouchInterceptor(this, binding))
    }

    /**
     * Returns null when the section is null or no SearchPagerAdapter is set, -1 when the section
     * is not among the adapter's sections, and otherwise its index.
     */
    private fun findTabIndex(section: SearchSection?): Int? = section?.run {
        ((binding.viewPager.adapter as? SearchPagerAdapter)?.sections)?.let { structure ->
            structure.indexOf(this)
        }
    }

    /**
     * Moves the pager to the section with smooth scrolling; the tab listener is removed around the
     * move so the resulting tab change is not reported as a user tab selection.
     */
    override fun onHolderCreated(destination: SearchSection) {
        findTabIndex(destination)?.takeIf { it >= 0 }?.let {
            binding.searchResultsTabLayout.removeOnTabSelectedListener(tabSelectedListener)
            binding.viewPager.setCurrentItem(it, true)
            binding.searchResultsTabLayout.addOnTabSelectedListener(tabSelectedListener)
        }

        (with(AppContainer.get().analytics) {
            // The four known sections report their name as opened search results, and any other
            // section reports nothing.
            when (destination) {
                SearchSection.Publications -> openSearchResults(destination.name)
                SearchSection.Articles -> openSearchResults(destination.name)
                SearchSection.Interests -> openSearchResults(destination.name)
                SearchSection.Books -> openSearchResults(destination.name)
                else -> Unit
            }
        })
    }

    /**
     * Kept as one instance so that onHolderCreated can remove and re-add exactly this listener.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (binding.searchView.hideKeyboard())
            (binding.viewPager.adapter as? SearchPagerAdapter)?.let {
                // A null tab maps to -1 and is ignored, as is any position at or beyond the number
                // of sections.
                val position = tab?.position ?: -1
                if (position >= 0 && position < it.sections.size) {
                    with(AppContainer.get().analytics) {
                        // Uses the same four-way mapping as onHolderCreated but reports the tab
                        // position instead of the section name.
                        when (it.sections.toList()[position]) {
                            SearchSection.Publications -> selectTab(position)
                            SearchSection.Articles -> selectTab(position)
                            SearchSection.Interests -> selectTab(position)
                            SearchSection.Books -> selectTab(position)
                            else -> Unit
                        }
                    }
                }
            }
        }

        // Unselect and reselect events are not handled.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    companion object
}
