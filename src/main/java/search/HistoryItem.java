/*
 * Shows one past search: bindView reuses or creates a SearchListItem, sets its title to the
 * entry's text and gives the click listener both this row and the entry.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

/**
 * A row for one history entry. data must be a SearchHistoryItem.
 */
public final class HistoryItem extends SearchAdapter.Item {
    public final SearchAdapter adapter;

    public HistoryItem(SearchAdapter adapter, Object data, SearchAdapter.ItemType type) {
        adapter.super(data, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View view) {
        SearchListItem item = (SearchListItem) view;
        if (item == null) {
            item = new SearchListItem(adapter.getContext(), null);
        }

        // The cast throws ClassCastException if a row is built with any other data.
        final SearchHistoryItem h = (SearchHistoryItem) data;
        item.txtTitle.setText(h.text);
        item.setOnClickListener(new com.braze.ui.widget.c_2(HistoryItem.this, h, 10));

        return item;
    }
}
