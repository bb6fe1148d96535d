/*
 * Tells the books grid how many columns each position spans: two view types fill the whole row of
 * columnCount spans, and every other item takes one span.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import tp.Intrinsics;

public final class BooksSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchResultsBooksView view;
    public final int columnCount;

    public BooksSpanSizeLookup(SearchResultsBooksView view, int columnCount) {
        this.view = view;
        this.columnCount = columnCount;
    }

    @Override
    public int getSpanSize(int i) {
        RecyclerView recyclerView = this.view.itemsRecycler;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // With no adapter the type stays null and the item spans 1 column.
            Integer type = adapter != null ? Integer.valueOf(adapter.getItemViewType(i)) : null;
            // These view types take the full row
            boolean isFooter = type != null && type.intValue() == 25;
            boolean isEmpty = type != null && type.intValue() == 16;
            // Example: with columnCount 3, a position of type 25 gets 3 and any other type gets 1.
            return (isFooter || isEmpty) ? this.columnCount : 1;
        } else {
            Intrinsics.o("itemsRecycler");
            throw null;
        }
    }
}
