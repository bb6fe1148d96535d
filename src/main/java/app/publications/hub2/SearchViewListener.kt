package app.publications.hub2

import com.evsanor.pressreader.android.view.SearchView

/**
 * Each edit searches publications, interests and books at once; stories wait until the query is
 * submitted or asked for. An emptied field resets every search, and leaving the field leaves the
 * screen.
 */
class SearchViewListener(private val fragment: SearchFragment) : SearchView.SearchListener {
    override fun onQueryChanged(query: String) {
        val viewModel = fragment.viewModel
        if (query.isEmpty()) {
            viewModel.resetSearch()
            return
        }
        viewModel.updateQuery(query, viewModel.downloadedOnly)
        if (viewModel.showNewspapers) viewModel.searchSections(query)
        if (viewModel.booksEnabled) viewModel.searchBooks(query)
        viewModel.pendingArticlesQuery = query
    }

    override fun onSearchDismissed() {
        fragment.activity?.onBackPressed()
    }
}
