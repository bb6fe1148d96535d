/*
 * Maps a Boolean into a source of publications for one filter, serving CatalogRepository when kind
 * is 0 and LatestIssuesRepository for any other kind. True returns the shared emptyResponse list
 * through go.u_2.s. False reads the filter's newspapers from the lazily held NewspaperDbAdapter
 * and wraps them with a NewspaperFilterMapper that sorts them by the filter's sort setting.
 */
package app.catalog;

import app.data.NewspaperDbAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;


import java.util.List;

import tp.Intrinsics;

public final class FilterBooleanMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final List emptyResponse;
    /**
     * Cast according to kind: it must be a CatalogRepository for kind 0 and a
     * LatestIssuesRepository otherwise, or apply throws ClassCastException.
     */
    public final Object owner;
    public final NewspaperFilter filter;

    public FilterBooleanMapper(List emptyResponse, Object owner, NewspaperFilter filter, int kind) {
        this.kind = kind;
        this.emptyResponse = emptyResponse;
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public final Object apply(Object value) {
        // Only kind 0 has its own case; every other value falls through to the
        // LatestIssuesRepository branch below.
        switch (kind) {
            case 0: {
                List emptyCatalogResponse = this.emptyResponse;
                CatalogRepository repository = (CatalogRepository) owner;
                NewspaperFilter filter = this.filter;
                Boolean it = (Boolean) value;
                Intrinsics.f(emptyCatalogResponse, "$emptyCatalogResponse");
                Intrinsics.f(repository, "this$0");
                Intrinsics.f(filter, "$filter");
                Intrinsics.f(it, "it");
                return it.booleanValue() ? go.u_2.s(emptyCatalogResponse) : new to.r<>(((NewspaperDbAdapter) repository.lazyCatalog.getValue()).getNewspapers(filter), new NewspaperFilterMapper(filter, 0));
            }
        }
        List emptyCatalogResponse = this.emptyResponse;
        LatestIssuesRepository repository = (LatestIssuesRepository) owner;
        NewspaperFilter newspaperFilter = this.filter;
        Boolean it = (Boolean) value;
        Intrinsics.f(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.f(repository, "this$0");
        Intrinsics.f(newspaperFilter, "$newspaperFilter");
        Intrinsics.f(it, "it");
        // Kind 7 is passed to NewspaperFilterMapper, which sorts the same way it does for kind 0.
        return it.booleanValue() ? go.u_2.s(emptyCatalogResponse) : new to.r<>(((NewspaperDbAdapter) repository.catalog.getValue()).getNewspapers(newspaperFilter), new NewspaperFilterMapper(newspaperFilter, 7));
    }
}
