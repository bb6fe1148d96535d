/*
 * Passes a tap on a book category row to the adapter's listener, together with the row's category
 * and the adapter's current filter.
 */
package clicks;

import android.view.View;

import app.hub2.BookCategoryAdapter;

import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

/** A tapped book category row reports its category, with the adapter's filter (mode 4). */
public final class ItemClickListener implements View.OnClickListener {
    public final BookCategoryAdapter adapter;
    public final BookCategory category;
    public final int mode;

    public ItemClickListener(BookCategoryAdapter adapter, BookCategory category, int mode) {
        this.adapter = adapter;
        this.category = category;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is dropped. Listener and filter are read from the adapter
        // on each click, so later changes to either take effect.
        if (adapter.listener != null) adapter.listener.onCategoryClick(category, adapter.filter);
    }
}
