/*
 * Tells the grid how many columns each details item takes by asking the recycler's adapter for the
 * item's view type: types 14 and 15 always fill the row, type 16 fills it only under a
 * PublicationDetailsAdapter, and every other type takes one column.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.PublicationDetailsAdapter;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

public final class PublicationDetailsSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final PublicationDetailsView view;
    public final int spanCount;

    public PublicationDetailsSpanLookup(PublicationDetailsView view, int spanCount) {
        super();
        this.view = view;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        RecyclerView recycler = view.itemsRecycler;
        if (recycler != null) {
            Integer viewType = null;
            RecyclerView.Adapter adapter = recycler.getAdapter();
            // With no adapter the type stays null, so every position gets one column.
            if (adapter != null) {
                viewType = adapter.getItemViewType(position);
            }
            // These item types take the whole row.
            boolean isFullSpan = viewType != null && (viewType.intValue() == 14 || viewType.intValue() == 15);
            // Type 16 spans the row only when the adapter is a PublicationDetailsAdapter.
            boolean isBannerSpan = adapter instanceof PublicationDetailsAdapter && viewType != null && viewType.intValue() == 16;
            if (isFullSpan || isBannerSpan) {
                // With a span count of 3, a type 15 item takes 3 columns and a type 7 item takes
                // 1.
                return spanCount;
            }
            return 1;
        }
        // A null itemsRecycler field is not handled like a missing adapter: throw null raises a
        // NullPointerException.
        tp.i_2.o("itemsRecycler");
        throw null;
    }
}
