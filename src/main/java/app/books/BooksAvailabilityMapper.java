/*
 * Maps an availability flag to the featured book search. When books are available it runs the
 * repository's searchBooks with the featured filter; otherwise it answers with a BookPagedResult
 * built from null arguments and makes no search.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import go.u_2;

import tp.i_2;

public final class BooksAvailabilityMapper implements io.reactivex.functions.Function {
    public final int limit;
    public final NewspaperFilter featuredFilter;

    public final DefaultBooksRepository repository;

    public BooksAvailabilityMapper(DefaultBooksRepository defaultBooksRepository, NewspaperFilter newspaperFilter) {
        this.repository = defaultBooksRepository;
        this.featuredFilter = newspaperFilter;
        // The page size is fixed at 20 for every instance and is not a constructor argument.
        this.limit = 20;
    }

    @Override
    public final Object apply(Object obj) {
        DefaultBooksRepository defaultBooksRepository = this.repository;
        NewspaperFilter newspaperFilter = this.featuredFilter;
        int i = this.limit;
        Boolean isBooksAvailable = (Boolean) obj;
        i_2.f(defaultBooksRepository, "this$0");
        i_2.f(newspaperFilter, "$featuredFilter");
        i_2.f(isBooksAvailable, "isBooksAvailable");
        if (isBooksAvailable.booleanValue()) {
            // The query argument is null, so only the featured filter and the limit of 20 are
            // supplied.
            return defaultBooksRepository.searchBooks(newspaperFilter, null, i);
        }
        return u_2.s(new BookPagedResult(null, null, null, 7, null));
    }
}
