package app.publications.hub2

import com.evsanor.pressreader.android.view.SearchView

/** A submitted query also searches the stories, and the keyboard closes. */
class SearchQueryListener(private val fragment: SearchFragment) : SearchView.OnQueryTextListener() {
    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.viewModel.flushPendingQuery()
        fragment.binding.searchView.hideKeyboard()
        return true
    }
}
