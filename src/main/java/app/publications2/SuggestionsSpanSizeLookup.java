/*
 * Sets span sizes for the suggestions grid: a title row takes two spans and every other row one.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import app.hub2.SearchSuggestionsAdapter;

public final class SuggestionsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchSuggestionsView suggestionsView;

    public SuggestionsSpanSizeLookup(SearchSuggestionsView view) {
        suggestionsView = view;
    }

    @Override
    public int getSpanSize(int i) {
        RecyclerView.Adapter adapter = suggestionsView.getItemsRecycler().getAdapter();
        Integer typeVal = adapter != null ? Integer.valueOf(adapter.getItemViewType(i)) : null;
        // The view type is compared with the ordinal of SuggestionViewType.Title, so the adapter
        // must report ordinals as view types; with no adapter every row gets 1.
        boolean isTitle = typeVal != null && typeVal.intValue() == SearchSuggestionsAdapter.SuggestionViewType.Title.ordinal();
        return isTitle ? 2 : 1;
    }
}
