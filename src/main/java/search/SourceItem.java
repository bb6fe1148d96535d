/*
 * Shows one matching publication: bindView reuses or creates a SearchListItem, titles it with the
 * publication, attaches a MultiActionClickListener and fills the description with the formatted
 * issue date.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.account.MultiActionClickListener;
import app.model.newspaper.Publication;

import java.text.SimpleDateFormat;

public final class SourceItem extends SearchAdapter.Item {
    public final SearchAdapter adapter;
    /**
     * All source rows of one publishResults pass share this formatter.
     */
    public final SimpleDateFormat dateFormat;

    public SourceItem(SearchAdapter adapter, Object data, SearchAdapter.ItemType type, SimpleDateFormat dateFormat) {
        adapter.super(data, type);
        this.adapter = adapter;
        this.dateFormat = dateFormat;
    }

    @Override
    public View bindView(View view) {
        SearchListItem item = (SearchListItem) view;
        if (item == null) {
            item = new SearchListItem(adapter.getContext(), null);
        }

        final Publication pub = (Publication) data;
        item.getTxtTitle().setText(pub.title);
        item.setOnClickListener(new MultiActionClickListener(SourceItem.this, pub, 13));

        // With no issue date the description is set to GONE, and otherwise it is made visible,
        // because a recycled view may still carry the other state.
        if (null != pub.issueDate) {
            item.getTxtDescription().setText(dateFormat.format(pub.issueDate));
            item.getTxtDescription().setVisibility(View.VISIBLE);
        } else {
            item.getTxtDescription().setVisibility(View.GONE);
        }
        return item;
    }
}
