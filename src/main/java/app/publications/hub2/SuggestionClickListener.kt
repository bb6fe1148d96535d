package app.publications.hub2

import app.core.Resource
import app.model.newspaper.SearchItem
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView

/** A picked suggestion fills the search field (and runs it when submitted); clear empties the suggestions. */
class SuggestionClickListener(private val fragment: SearchFragment) : SearchSuggestionsView.ClickedListener {
    override fun onSuggestionClicked(query: String, submitted: Boolean) {
        fragment.binding.searchView.setQuery(query, submitted)
    }

    override fun onClear() {
        fragment.viewModel.suggestionsResult.value = Resource.Success(emptyList<SearchItem>(), false)
    }
}
