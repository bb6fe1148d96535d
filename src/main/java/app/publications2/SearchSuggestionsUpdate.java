/*
 * Shows a list of search suggestions in the suggestions view: the first time it creates a
 * SearchSuggestionsAdapter with the items and a forwarder to the view, later it pushes the new
 * items into the adapter already installed.
 */
package app.publications2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.SearchSuggestionsAdapter;
import app.model.newspaper.SearchItem;
import app.ui.SuggestionsUpdatable;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import java.util.List;

public final class SearchSuggestionsUpdate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchSuggestionsView view;
    public final List<SearchItem> items;

    public SearchSuggestionsUpdate(SearchSuggestionsView view, List<? extends SearchItem> items) {
        super(1);
        this.view = view;
        this.items = (List<SearchItem>)items;
    }

    @Override
    public final Object invoke(Object obj) {
        tp.i_2.f((View)obj, "it");
        SearchSuggestionsView view = this.view;
        List<SearchItem> items = this.items;
        RecyclerView.Adapter adapter = view.getItemsRecycler().getAdapter();
        // Only a SearchSuggestionsAdapter is reused; any other adapter, or none, is replaced by a
        // fresh one.
        SuggestionsUpdatable updatable = adapter instanceof SearchSuggestionsAdapter ? (SearchSuggestionsAdapter)adapter : null;
        if (updatable == null) {
            RecyclerView itemsRecycler = view.getItemsRecycler();
            SearchSuggestionsAdapter suggestionsAdapter = new SearchSuggestionsAdapter(items);
            // The listener is set before the adapter is attached, so no suggestion is shown
            // without a forwarder.
            suggestionsAdapter.listener = new SearchSuggestionsForwarder(view);
            itemsRecycler.setAdapter(suggestionsAdapter);
        } else {
            // Reusing the adapter keeps its listener and attachment; update gets the list held
            // since this function was built.
            updatable.update(items);
        }
        return kotlin.Unit.INSTANCE;
    }
}
