/*
 * Maps a Boolean to a source of newspapers for one filter. True yields the shared
 * emptyCatalogResponse list through go.u_2.s; false asks the NewspaperDbAdapter held lazily in
 * LatestIssuesRepository.catalog for that filter's newspapers, with no sorting applied.
 */
package app.catalog;

import app.data.NewspaperDbAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;


import java.util.List;

import tp.Intrinsics;

public final class CatalogFallbackMapper implements io.reactivex.functions.Function {
    public final List emptyResponse;
    public final LatestIssuesRepository owner;
    public final NewspaperFilter filter;

    public CatalogFallbackMapper(List emptyResponse, LatestIssuesRepository owner, NewspaperFilter filter) {
        this.emptyResponse = emptyResponse;
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public final Object apply(Object value) {
        List emptyCatalogResponse = this.emptyResponse;
        LatestIssuesRepository repository = this.owner;
        NewspaperFilter newspaperFilter = this.filter;
        Boolean it = (Boolean) value;
        Intrinsics.f(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.f(repository, "this$0");
        Intrinsics.f(newspaperFilter, "$newspaperFilter");
        Intrinsics.f(it, "it");
        // The empty list is passed on as the same instance, so a consumer holding that instance
        // can tell this branch apart by reference.
        return it.booleanValue() ? go.u_2.s(emptyCatalogResponse) : ((NewspaperDbAdapter) repository.catalog.getValue()).getNewspapers(newspaperFilter);
    }
}
