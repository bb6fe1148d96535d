/*
 * Passes a tapped book category and its filter to the publications filter view's current listener
 * as a book category selection; with no listener set, the tap is dropped.
 */
package app.publications2;

import app.hub2.BookCategoryAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class PublicationsFilterBookCategoryListener implements BookCategoryAdapter.BookCategoryListener {
    public final PublicationsFilterView view;

    public PublicationsFilterBookCategoryListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onCategoryClick(BookCategory category, NewspaperFilter filter) {
        tp.i_2.f(filter, "filter");
        // Looked up on each tap, so a listener set or replaced later gets the next selection.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onBookCategorySelected(category, filter);
        }
    }
}
