/*
 * Last step of the featured books fallback. A new releases result is kept only if it holds at
 * least minCount books; otherwise a BookPagedResult built from null arguments replaces it.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import go.u_2;

import java.util.List;

import tp.i_2;

public final class RecentlyReleasedMapper implements io.reactivex.functions.Function {
    public final int minCount;

    public RecentlyReleasedMapper(int i) {
        this.minCount = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.minCount;
        BookPagedResult recentlyReleased = (BookPagedResult) obj;
        i_2.f(recentlyReleased, "recentlyReleased");
        List<Book> books = recentlyReleased.getBooks();
        // A null book list counts as 0, so a result with a null list is kept only when minCount is
        // 0 or less.
        if ((books != null ? books.size() : 0) >= i) {
            return u_2.s(recentlyReleased);
        }
        return u_2.s(new BookPagedResult(null, null, null, 7, null));
    }
}
