/*
 * Relays suggestion taps and clear-history requests from SearchSuggestionsAdapter to the
 * suggestions view's current ClickedListener.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import app.hub2.SearchSuggestionsAdapter;
import tp.Intrinsics;

public final class SearchSuggestionsForwarder implements SearchSuggestionsAdapter.SuggestionListener {

    public final SearchSuggestionsView suggestionsView;

    public SearchSuggestionsForwarder(SearchSuggestionsView view) {
        suggestionsView = view;
    }

    @Override
    public void onSuggestionSelected(String name, boolean isHistory) {
        Intrinsics.f(name, "name");
        SearchSuggestionsView.ClickedListener clickedListener = suggestionsView.getClickedListener();
        // The name and isHistory flag pass through unchanged; with no listener set the tap is
        // dropped.
        if (clickedListener != null) {
            clickedListener.onSuggestionClicked(name, isHistory);
        }
    }

    @Override
    public void onClearHistory() {
        SearchSuggestionsView.ClickedListener clickedListener = suggestionsView.getClickedListener();
        // Clearing history is likewise a no-op while no listener is set.
        if (clickedListener != null) {
            clickedListener.onClear();
        }
    }
}
