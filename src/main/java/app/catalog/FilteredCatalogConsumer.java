/*
 * Handles the list produced by one filter's load in CatalogRepository. If the list is the exact
 * emptyCatalogResponse instance, the entry goes back to the resource captured before loading.
 * Otherwise the items, possibly reordered to put local publications first, become a Success entry
 * that is stored and passed to loadCompletion. In both cases, a refresh requested during the load
 * leads to another loadFilter call.
 */
package app.catalog;

import app.core.Resource;
import app.mirovik.HotspotManager;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Type;

import java.util.List;

import kotlin.jvm.functions.Function1;
import tp.Intrinsics;

public final class FilteredCatalogConsumer implements io.reactivex.functions.Consumer {
    public final CatalogRepository owner;
    public final NewspaperFilter filter;
    public final List emptyResponse;
    public final Resource resource;
    /**
     * Always false, so the empty-response path never calls loadCompletion.
     */
    public final boolean notifyCompletion;
    public final Function1 loadCompletion;

    public FilteredCatalogConsumer(CatalogRepository owner, NewspaperFilter filter, List emptyResponse, Resource resource, Function1 loadCompletion) {
        this.owner = owner;
        this.filter = filter;
        this.emptyResponse = emptyResponse;
        this.resource = resource;
        this.notifyCompletion = false;
        this.loadCompletion = loadCompletion;
    }

    @Override
    public final void accept(Object value) {
        List resultItems;
        CatalogRepository owner = this.owner;
        NewspaperFilter filter = this.filter;
        List emptyCatalogResponse = this.emptyResponse;
        Resource resource = this.resource;
        boolean notifyCompletion = this.notifyCompletion;
        Function1 loadCompletion = this.loadCompletion;
        List list = (List) value;
        Intrinsics.f(owner, "this$0");
        Intrinsics.f(filter, "$filter");
        Intrinsics.f(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.f(resource, "$resource");
        Intrinsics.f(loadCompletion, "$loadCompletion");
        // Read before the result is stored; a missing flag counts as false.
        Boolean bool = owner.pendingRefresh.get(filter);
        if (bool == null) {
            bool = Boolean.FALSE;
        }
        // Identity check: only the list created in loadFilter selects this branch, so an equal but
        // separate empty list from the database is treated as a real result.
        if (list == emptyCatalogResponse) {
            owner.resourcesByFilter.put(filter, resource);
            if (notifyCompletion) {
                loadCompletion.invoke(Resource.toFailureWithDefaults(resource, "", true, null, false, 12, null));
            }
        } else {
            // Reordering applies only to magazine filters when TopMagazines promotes locals, or to
            // newspaper filters when TopNewspapers does; every other filter keeps the order it
            // arrived in.
            if (!(filter.publicationType == Publication.PublicationType.Magazine && PubHubConfiguration.Companion.isPromoteLocals(Type.TopMagazines)) && !(filter.publicationType == Publication.PublicationType.Newspaper && PubHubConfiguration.Companion.isPromoteLocals(Type.TopNewspapers))) {
                resultItems = list;
            } else {
                Intrinsics.e(list, "items");
                HotspotManager hotspotManager = owner.config;
                // With no config, null is passed as the country.
                resultItems = PublicationFilterKt.moveMatchesToFront(list, hotspotManager != null ? hotspotManager.currentState.currentCountry : null);
            }
            Intrinsics.e(resultItems, "resultItems");
            // Built from the resource captured before the load, not from the Stale entry stored
            // during it.
            Resource.Success success = Resource.toSuccess(resource, resultItems, false, 2, null);
            owner.resourcesByFilter.put(filter, success);
            loadCompletion.invoke(success);
        }
        // The flag is removed before the reload so loadFilter does not just set it again; the
        // entry is no longer Stale at this point.
        if (bool.booleanValue()) {
            owner.pendingRefresh.remove(filter);
            owner.loadFilter(filter, loadCompletion);
        }
    }
}
