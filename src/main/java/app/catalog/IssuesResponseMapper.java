/*
 * Maps the newspaper list produced by the catalog request in LatestIssuesRepository.fetchIssues to
 * the next asynchronous step for one (service, id string) key. If the sentinel list object created
 * by fetchIssues comes back, the result pairs null with that sentinel. Any other empty list pairs
 * null with an empty list. A non-empty list with a cached resource gets an issue-date loader:
 * MultipleIssueDatesLoader when the key holds several ids, IssueDatesLoader otherwise. That loader
 * is chained with a CallbackDispatcher2 built from the newspapers.
 */
package app.catalog;

import kotlin.collections.CollectionsKt;
import app.core.Resource;
import app.dispatch.CallbackDispatcher2;
import app.model.newspaper.Publication;
import java.util.Date;
import java.util.List;

public final class IssuesResponseMapper implements io.reactivex.functions.Function {
    public final List emptyCatalogResponse;
    public final Resource cachedResource;
    public final LatestIssuesRepository repository;
    public final kotlin.Pair key;
    public final boolean forceRefresh;

    public IssuesResponseMapper(List emptyCatalogResponse, Resource cachedResource, LatestIssuesRepository repository, kotlin.Pair key, boolean forceRefresh) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.cachedResource = cachedResource;
        this.repository = repository;
        this.key = key;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object apply(Object obj) {
        List emptyResponse = this.emptyCatalogResponse;
        Resource resource = this.cachedResource;
        LatestIssuesRepository latestIssuesRepository = this.repository;
        kotlin.Pair pair = this.key;
        boolean refresh = this.forceRefresh;
        List newspapers = (List) obj;
        tp.i_2.f(emptyResponse, "$emptyCatalogResponse");
        tp.i_2.f(latestIssuesRepository, "this$0");
        tp.i_2.f(pair, "$key");
        tp.i_2.f(newspapers, "newspapers");
        go.u_2 single = null;
        // This is an identity test, so only the exact list object fetchIssues created matches. An
        // ordinary empty list from the catalog is handled by the size check below.
        if (newspapers == emptyResponse) {
            single = go.u_2.s(new kotlin.Pair<>(null, emptyResponse));
        } else if (newspapers.size() != 0) {
            // With no cached resource, single stays null and null is returned.
            if (resource != null) {
                kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                // A forced refresh leaves the ObjectRef empty, so no last-update date reaches the
                // loader. Otherwise the date recorded for this key in lastUpdated is passed, if
                // there is one.
                if (!refresh) {
                    Date date = latestIssuesRepository.lastUpdated.get(pair);
                    if (date != null) {
                        objectRef.element = date;
                    }
                }
                List<String> parseIds = latestIssuesRepository.parseIds(pair);
                go.u_2 fromCallable;
                // For example, a key id string of "12,34" parses to two ids and takes the multi-id
                // loader, which also receives the count computed below.
                if (parseIds.size() > 1) {
                    List issues = (List) resource.getData();
                    // Count the cached issues sharing the issue date of the reference issue
                    int size = 0;
                    if (issues != null && !issues.isEmpty()) {
                        // For cached dates [d1, d2, d2], the reference date is d2 and size ends at
                        // 2. A null or empty cache leaves size at 0.
                        Date referenceDate = ((Publication) CollectionsKt.last(issues)).issueDate;
                        List wrapper = kotlin.collections.CollectionsKt.asReversed(issues);
                        java.util.Iterator iterator = wrapper.iterator();
                        while (iterator.hasNext()) {
                            if (tp.i_2.a(((Publication) iterator.next()).issueDate, referenceDate)) {
                                size++;
                            }
                        }
                    }
                    fromCallable = go.u_2.r(new MultipleIssueDatesLoader(parseIds, objectRef, refresh, latestIssuesRepository, size, pair));
                } else {
                    fromCallable = go.u_2.r(new IssueDatesLoader(parseIds, pair, refresh, latestIssuesRepository, objectRef));
                }
                single = fromCallable.D(cp.a_2.c).t(new CallbackDispatcher2(newspapers, 10));
            }
        } else {
            // An empty list that is not the sentinel produces a pair of null and an empty list,
            // and no loader runs.
            single = go.u_2.s(new kotlin.Pair<>(null, CollectionsKt.emptyList()));
        }
        return single;
    }
}
