package app.ui;

import android.view.View;

import app.hub2.SearchSuggestionsAdapter;
import app.model.newspaper.SearchItem;

/** A tap on a named suggestion hands its name to the adapter's listener as a submitted search. */
public final class SuggestionClickListener implements View.OnClickListener {
    public final SearchSuggestionsAdapter adapter;
    public final SearchItem item;
    public final int kind;

    public SuggestionClickListener(SearchSuggestionsAdapter adapter, SearchItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SearchSuggestionsAdapter.SuggestionListener listener = adapter.listener;
        if (listener != null) {
            listener.onSuggestionSelected(((SearchItem.NamedSearchItem) item).getName(), true);
        }
    }
}
