/*
 * Turns an incoming list into a deferred cache check. The list's contents are not read, and apply
 * returns u_2.r of a CatalogTask with index 0 for this repository, limit, query and filter.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import go.u_2;

import java.util.List;

import tp.i_2;

public final class FeaturedBooksMapper implements io.reactivex.functions.Function {
    public final DefaultBooksRepository owner;
    public final NewspaperFilter filter;
    public final String query;
    public final int limit;

    public FeaturedBooksMapper(DefaultBooksRepository defaultBooksRepository, int i, String str, NewspaperFilter newspaperFilter) {
        this.owner = defaultBooksRepository;
        this.limit = i;
        this.query = str;
        this.filter = newspaperFilter;
    }

    @Override
    public final Object apply(Object obj) {
        DefaultBooksRepository defaultBooksRepository = this.owner;
        int i = this.limit;
        String str = this.query;
        NewspaperFilter newspaperFilter = this.filter;
        List it = (List) obj;
        i_2.f(defaultBooksRepository, "this$0");
        i_2.f(newspaperFilter, "$newspaperFilter");
        i_2.f(it, "it");
        // Building the task does no work; the expiry check and the wipe happen only when the
        // task's call() runs.
        return u_2.r(new CatalogTask(defaultBooksRepository, i, str, newspaperFilter));
    }
}
