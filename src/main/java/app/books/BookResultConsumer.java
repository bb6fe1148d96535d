/*
 * Consumer attached to a fresh book search by CachedResultMapper; it is built with the repository
 * and filter whose request produced the result.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import booksdata.BooksLocalDataSource;

import java.util.Objects;

import tp.i_2;

public final class BookResultConsumer implements io.reactivex.functions.Consumer {
    public final DefaultBooksRepository owner;
    public final NewspaperFilter filter;

    @Override
    public final void accept(Object obj) {
        DefaultBooksRepository defaultBooksRepository = this.owner;
        NewspaperFilter newspaperFilter = this.filter;
        BookPagedResult result = (BookPagedResult) obj;
        i_2.f(defaultBooksRepository, "this$0");
        i_2.f(newspaperFilter, "$newspaperFilter");
        BooksLocalDataSource cache = defaultBooksRepository.booksApi;
        // The received value is cast to BookPagedResult, and Objects.requireNonNull throws
        // NullPointerException if the repository's booksApi is null.
        i_2.e(result, "it");
        Objects.requireNonNull(cache);
    }

    /**
     * The int and String arguments are not stored; only owner and filter are kept.
     */
    public BookResultConsumer(DefaultBooksRepository owner, int i, String s, NewspaperFilter filter) {
        this.owner = owner;
        this.filter = filter;
    }
}
