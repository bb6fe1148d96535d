/*
 * Second step of the featured books fallback. It keeps a just-added result that has at least
 * minCount books. Otherwise it queries the newreleases section across all publications and hands
 * that result to RecentlyReleasedMapper with the same minCount.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import app.model.newspaper.PublicationFilterKt;

import catalog.BookSection;

import go.u_2;

import java.util.List;

import tp.i_2;

public final class RecentlyAddedMapper implements io.reactivex.functions.Function {
    public final DefaultBooksRepository repository;
    public final int minCount;

    public RecentlyAddedMapper(int i, DefaultBooksRepository defaultBooksRepository) {
        this.minCount = i;
        this.repository = defaultBooksRepository;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.minCount;
        DefaultBooksRepository defaultBooksRepository = this.repository;
        BookPagedResult recentlyAdded = (BookPagedResult) obj;
        i_2.f(defaultBooksRepository, "this$0");
        i_2.f(recentlyAdded, "recentlyAdded");
        List<Book> books = recentlyAdded.getBooks();
        // A null book list counts as 0. Example: minCount 20 with 12 books gives 12 < 20, so the
        // new releases query runs; with 20 books the page is returned.
        if ((books != null ? books.size() : 0) < i) {
            return new to.m_2(defaultBooksRepository.queryBooks(i, null, PublicationFilterKt.createAllFilter(), kt.a_2.J(BookSection.newreleases)), new RecentlyReleasedMapper(i));
        }
        return u_2.s(recentlyAdded);
    }
}
