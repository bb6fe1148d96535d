/*
 * Renders search result states into a search screen's views and reports each state to analytics.
 * The outer collector ties its work to the owner's lifecycle and builds a new inner collector in
 * each resumed period; that collector passes the state flow and a renderer's invoke to z.s. The
 * renderer reads the filter, query and display options from the fragment's view model.
 */
package app.search

import analytics.SearchAnalytics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.z
import au.com.pacificmags.digital.diabeticliving.R
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SearchStateCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<SearchResultState>,
    private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collect()

    // Starts collecting again every time the owner reaches the resumed state
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { SearchStateFlowCollector(flow = flow, fragment = fragment).collect() }
    }

    private class SearchStateFlowCollector(
        private val flow: Flow<SearchResultState>,
        private val fragment: SearchFragment
    ) {
        suspend fun collect() {
            z.s(
                flow,
                SearchStateRenderer(fragment = fragment)::invoke
            )
        }

        private class SearchStateRenderer(private val fragment: SearchFragment) : Function1<SearchResultState, Unit> {
            override fun invoke(p1: SearchResultState) {
                // The search is reported for every state received, loading and error states
                // included, before any rendering. requireActivity throws if the fragment is not
                // attached to an activity.
                SearchAnalytics.reportSearch(fragment.requireActivity(), fragment.viewModel.currentFilter(), fragment.viewModel.currentQuery())

                when (val event = p1) {
                    // An empty state means no result yet, so the publications list is hidden and
                    // the status view shows its loading indicator.
                    SearchResultState.SearchEmpty.INSTANCE -> fragment.binding.searchPublicationsView.hide().also { fragment.binding.searchLoadingStatusView.showLoading() }

                    is SearchResultState.SearchResultProvided -> {
                        // A result with no items still replaces the list with an empty one. It
                        // then shows a message made by formatting the current query into the
                        // string resource.
                        if (event.result.items.isEmpty()) fragment.binding.searchPublicationsView.setPublications(
                            emptyList(),
                            fragment.viewModel.displayOptions, fragment.viewModel.currentFilter().mode
                        )
                            .also { fragment.binding.searchLoadingStatusView.showMessage(String.format(fragment.getString(R.string.onboarding_error_searching_publications), fragment.viewModel.currentQuery()), false) }
                        else {
                            // When there are items, the status view is cleared and the list is
                            // filled using the display options and current filter mode, then made
                            // visible.
                            fragment.binding.searchLoadingStatusView.hideStatus()
                            fragment.binding.searchPublicationsView.setPublications(
                                event.result.items,
                                fragment.viewModel.displayOptions, fragment.viewModel.currentFilter().mode
                            )
                            fragment.binding.searchPublicationsView.show()
                            fragment.binding.searchLoadingStatusView.hideStatus()
                        }
                    }

                    is SearchResultState.SearchError -> fragment.binding.searchPublicationsView.hide().also { fragment.binding.searchLoadingStatusView.showError(event.error, event.canTryAgain) }

                    // Loading only clears the status view and leaves the publications view
                    // unchanged.
                    SearchResultState.SearchLoading.INSTANCE -> fragment.binding.searchLoadingStatusView.hideStatus()
                }
            }
        }
    }
}
