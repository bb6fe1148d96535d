/*
 * Shows one entry of the recommendations section: bindView reuses or creates a SearchListItem,
 * titles it with the suggestion text and hands this row and the suggestion to its click listener.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.api.SearchApi;

public final class RecommendationItem extends SearchAdapter.Item {
    public final SearchAdapter adapter;

    public RecommendationItem(SearchAdapter adapter, Object data, SearchAdapter.ItemType type) {
        adapter.super(data, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View view) {
        SearchListItem item = (SearchListItem) view;
        if (item == null) {
            item = new SearchListItem(adapter.getContext(), null);
        }

        // data must be a SearchApi.Suggestion, or the cast throws.
        final SearchApi.Suggestion r = (SearchApi.Suggestion) data;
        item.txtTitle.setText(r.text);
        item.setOnClickListener(new com.braze.ui.widget.b_2(RecommendationItem.this, r, 9));

        return item;
    }
}
