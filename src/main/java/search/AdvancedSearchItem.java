/*
 * Renders the advanced-search row that SearchAdapter appends last. It reuses the recycled
 * SearchListItem or builds one from the adapter's context, styles the title as a link and attaches
 * a click listener that receives this row.
 */
package search;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.search.SearchListItem;

public final class AdvancedSearchItem extends SearchAdapter.Item {
    public final SearchAdapter adapter;

    public AdvancedSearchItem(SearchAdapter adapter, SearchAdapter.ItemType type) {
        // The qualified super call supplies the enclosing adapter that the inner Item class needs;
        // the row has no data.
        adapter.super(null, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View view) {
        SearchListItem item = (SearchListItem) view;
        if (item == null) {
            item = new SearchListItem(adapter.getContext(), null);
        }

        item.txtTitle.setTextAppearance(adapter.getContext(), R.style.search_links);
        item.txtTitle.setText(adapter.getContext().getString(R.string.advanced_search));
        item.setOnClickListener(new com.braze.ui.inappmessage.views.ClickListeners(AdvancedSearchItem.this, 22));

        return item;
    }
}
