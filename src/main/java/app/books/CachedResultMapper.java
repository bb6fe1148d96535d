/*
 * Chooses between a cached page and a fresh request. A non-empty cached BookPagedResult is passed
 * on as it is. An empty one makes apply invoke the captured request function with the limit, query
 * and filter, and attach a BookResultConsumer for the same repository and filter to that request.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import go.u_2;

import tp.i_2;

public final class CachedResultMapper implements io.reactivex.functions.Function {
    public final kotlin.jvm.functions.Function3 request;
    public final int limit;
    public final String query;
    public final NewspaperFilter filter;
    public final DefaultBooksRepository owner;

    public CachedResultMapper(kotlin.jvm.functions.Function3 request, int i, String str, NewspaperFilter newspaperFilter, DefaultBooksRepository defaultBooksRepository) {
        this.request = request;
        this.limit = i;
        this.query = str;
        this.filter = newspaperFilter;
        this.owner = defaultBooksRepository;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function3 request = this.request;
        int i = this.limit;
        String str = this.query;
        NewspaperFilter filter = this.filter;
        DefaultBooksRepository defaultBooksRepository = this.owner;
        BookPagedResult cachedBookPagedResult = (BookPagedResult) obj;
        i_2.f(request, "$request");
        i_2.f(filter, "$newspaperFilter");
        i_2.f(defaultBooksRepository, "this$0");
        i_2.f(cachedBookPagedResult, "cachedBookPagedResult");
        // Only emptiness is tested, so a cached page with even one book is kept whatever the
        // limit; getBooks() is assumed non-null here.
        if (!cachedBookPagedResult.getBooks().isEmpty()) {
            return u_2.s(cachedBookPagedResult);
        }
        // The Function3 gets its arguments in the order limit (boxed), query, filter, and its
        // result must be a u_2 or the cast throws.
        return ((u_2) request.invoke(Integer.valueOf(i), str, filter)).m(new BookResultConsumer(defaultBooksRepository, i, str, filter));
    }
}
