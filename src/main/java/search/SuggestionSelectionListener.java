/*
 * A suggestion picked in the popup goes straight to the search view.
 */
package search;

import com.evsanor.pressreader.android.view.SearchView;

import jl.SearchSuggestionsPopup;

/** A picked suggestion is searched for at once. */
public final class SuggestionSelectionListener implements SearchSuggestionsPopup.SelectionListener {
    public final SearchView searchView;

    public SuggestionSelectionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onSuggestionSelected(String text) {
        // Passing true submits the query as well as setting it, so the picked text is searched at
        // once.
        searchView.setQuery(text, true);
    }
}
