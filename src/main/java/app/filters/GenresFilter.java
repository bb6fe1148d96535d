/*
 * Holds the book categories to show for a catalog filter; the anchor view and filter are passed up
 * to FilterEvent.
 */
package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

/** Show the book genres to narrow the filter by. */
public class GenresFilter extends FilterEvent {
    public final List<BookCategory> categories;

    public GenresFilter(NewspaperFilter filter, List<BookCategory> categories, View anchor) {
        super(filter, anchor);
        this.categories = categories;
    }
}
