/*
 * Handles the list produced for one key by LatestIssuesRepository's section loading. The
 * emptyCatalogResponse instance restores the captured resource and reports it. Any other non-null
 * list becomes a Success entry that is stored and reported. A refresh flagged in sectionFlags
 * during the load calls getSectionIssues again for the same key.
 */
package app.catalog;

import app.core.Resource;

import java.util.List;

import kotlin.jvm.functions.Function1;
import tp.Intrinsics;

public final class ResourceLoadConsumer implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository owner;
    public final kotlin.Pair key;
    public final List emptyResponse;
    public final Resource resource;
    public final Function1 loadCompletion;

    public ResourceLoadConsumer(LatestIssuesRepository owner, kotlin.Pair key, List emptyResponse, Resource resource, Function1 loadCompletion) {
        this.owner = owner;
        this.key = key;
        this.emptyResponse = emptyResponse;
        this.resource = resource;
        this.loadCompletion = loadCompletion;
    }

    @Override
    public final void accept(Object value) {
        LatestIssuesRepository owner = this.owner;
        kotlin.Pair key = this.key;
        List emptyCatalogResponse = this.emptyResponse;
        Resource resource = this.resource;
        Function1 loadCompletion = this.loadCompletion;
        List list = (List) value;
        Intrinsics.f(owner, "this$0");
        Intrinsics.f(key, "$key");
        Intrinsics.f(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.f(resource, "$resource");
        Intrinsics.f(loadCompletion, "$loadCompletion");
        // A missing flag counts as false.
        Boolean bool = owner.sectionFlags.get(key);
        if (bool == null) {
            bool = Boolean.FALSE;
        }
        // Compared by reference; unlike FilteredCatalogConsumer, the restored resource is also
        // passed to loadCompletion.
        if (list == emptyCatalogResponse) {
            owner.sectionIssues.put(key, resource);
            loadCompletion.invoke(resource);
        } else if (list != null) {
            Resource.Success success = Resource.toSuccess(resource, list, false, 2, null);
            owner.sectionIssues.put(key, success);
            loadCompletion.invoke(success);
        }
        if (bool.booleanValue()) {
            // Cleared before the reload so getSectionIssues starts without the old flag.
            owner.sectionFlags.remove(key);
            owner.getSectionIssues(key, loadCompletion);
        }
    }
}
