/*
 * Shows one hot spot from the search results: bindView reuses or creates a SearchListItem, titles
 * it with the hot spot's title and passes this row and the HotSpotInfo to an ActionClickListener.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.search.SearchListItem;

import app.issues3.ActionClickListener;

public final class HotSpotItem extends SearchAdapter.Item {
    public final SearchAdapter adapter;

    public HotSpotItem(SearchAdapter adapter, Object data, SearchAdapter.ItemType type) {
        adapter.super(data, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View view) {
        SearchListItem item = (SearchListItem) view;
        if (item == null) {
            item = new SearchListItem(adapter.getContext(), null);
        }

        // data must be a HotSpotInfo; SearchAdapter builds these rows only from its hotSpots list.
        final HotSpotInfo hotspot = (HotSpotInfo) data;
        item.txtTitle.setText(hotspot.title);
        item.setOnClickListener(new ActionClickListener(HotSpotItem.this, hotspot, 13));

        return item;
    }
}
