package app.publications.hub2

import app.catalog.ViewMode
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

/**
 * The list toolbar's listener: sort, search and view-mode changes redo the list in place; a picked
 * filter goes to the toolbar's earlier listener, or opens as a screen of its own.
 */
class DetailsListener(
    private val fragment: PublicationsListFragment,
    private val listener: PublicationsToolbar.Listener?
) : PublicationsListToolbar.Listener {
    override fun onFilterSelected(filter: NewspaperFilter) {
        if (listener != null) listener.onFilterSelected(filter) else fragment.openFilter(filter, null)
    }

    override fun onFilterChanged(filter: NewspaperFilter) {
        val fetcher = fragment.viewModel.searchFetcher
        fetcher.filter = filter
        fetcher.searchFiltered(filter.query)
    }

    override fun onViewModeChanged(viewMode: ViewMode) {
        fragment.viewMode = viewMode
    }
}
