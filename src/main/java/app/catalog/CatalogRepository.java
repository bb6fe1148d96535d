/*
 * Caches publication lists per NewspaperFilter as Resource values and loads missing ones. Four
 * event subscriptions made in the constructor are kept in disposables. loadFilter marks an entry
 * Stale, builds a source from ConfigLoader for the filter's first service, and lets
 * FilterBooleanMapper turn its Boolean into either a shared empty marker list or sorted database
 * results. The outcome goes to FilteredCatalogConsumer, or to ResourceLoadCallback on error.
 * pendingRefresh records filters asked for again during a load so the consumer can load them once
 * more.
 */
package app.catalog;

import kotlin.collections.CollectionsKt;
import app.actions2.ActionConsumer;
import app.api.ConfigLoader;
import app.bus.EventBus;
import app.callbacks3.SwitchConsumer;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.events.CatalogUpdatedEvent;
import app.events.FeedRefreshedEvent;
import app.events.PublicationChangedEvent;
import app.events.ServiceEventX;
import app.mirovik.HotspotManager;
import app.library.ResourceLoadCallback;
import app.model.newspaper.Publication;
import app.payment.options.EventRelay;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;



import kotlin.Unit;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;


import kotlin.jvm.functions.Function1;


import tp.Intrinsics;

public final class CatalogRepository {
    public final HotspotManager config;
    /**
     * Receives the constructor's four subscriptions and the observer of every load; clearAll calls
     * d on it after emptying both maps.
     */
    public final io.a_2 disposables = new io.a_2();
    public final kotlin.Lazy lazyCatalog = kotlin.LazyKt.lazy(CatalogSupplier.instance);
    /**
     * Per-filter results; a Resource.Stale entry means a load for that filter is in flight.
     */
    public final HashMap<NewspaperFilter, Resource<List<Publication>>> resourcesByFilter = new HashMap<>();
    /**
     * Filters requested again while their load was in flight; FilteredCatalogConsumer removes the
     * flag and calls loadFilter again.
     */
    public final HashMap<NewspaperFilter, Boolean> pendingRefresh = new HashMap<>();

    public CatalogRepository(HotspotManager hotspotManager) {
        this.config = hotspotManager;
        // Each event type goes to a different handler object built with this repository.
        this.disposables.b(EventBus.instance.listen(FeedRefreshedEvent.class).j(ho.a_2.a()).k(new SwitchConsumer(this, 22)));
        this.disposables.b(EventBus.instance.listen(ServiceEventX.class).j(ho.a_2.a()).k(new ActionConsumer(this, 2)));
        this.disposables.b(EventBus.instance.listen(PublicationChangedEvent.class).j(ho.a_2.a()).k(new com.braze.AppCallbacks(this, 28)));
        this.disposables.b(EventBus.instance.listen(CatalogUpdatedEvent.class).j(ho.a_2.a()).k(new EventRelay(this, 4)));
    }

    public final void clearAll() {
        this.pendingRefresh.clear();
        clearResources();
        this.disposables.d();
    }

    /**
     * Matching keys are collected first and removed afterwards, because removing from the HashMap
     * while iterating its key set would throw ConcurrentModificationException.
     * FavoritesFilterPredicate and FeaturedFilterPredicate fit this parameter.
     */
    public final void removeMatching(Function1<? super NewspaperFilter, Boolean> predicate) {
        Set<NewspaperFilter> keySet = this.resourcesByFilter.keySet();
        Intrinsics.e(keySet, "newspapers.keys");
        ArrayList<NewspaperFilter> matches = new ArrayList<>();
        for (NewspaperFilter key : keySet) {
            if (predicate.invoke(key).booleanValue()) {
                matches.add(key);
            }
        }
        for (NewspaperFilter key : matches) {
            this.resourcesByFilter.remove(key);
            this.pendingRefresh.remove(key);
        }
    }

    /**
     * Keeps only entries whose filter's first service is still among the service manager's
     * services, compared with equals. CollectionsKt.first throws NoSuchElementException for a
     * filter with no services. Every visited filter loses its pendingRefresh flag, whether its
     * entry is kept or not.
     */
    public final void removeUnavailableServices() {
        List<Service> services = AppContainer.getInstance().getServiceManager().getServices();
        Iterator<Map.Entry<NewspaperFilter, Resource<List<Publication>>>> it = this.resourcesByFilter.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<NewspaperFilter, Resource<List<Publication>>> entry = it.next();
            if (!((ArrayList) services).contains(CollectionsKt.first(entry.getKey().services))) {
                it.remove();
            }
            this.pendingRefresh.remove(entry.getKey());
        }
    }

    /**
     * Returns the stored entry for the filter, possibly null. A Stale entry only sets a pending
     * refresh. When tp.h_2.i0 accepts the entry, a load starts if the filter has at least one
     * service; with no service, nothing starts and the entry is left unchanged.
     */
    public final Resource<List<Publication>> loadFilter(NewspaperFilter filter, Function1<? super Resource<List<Publication>>, Unit> function1) {
        Resource<List<Publication>> current = this.resourcesByFilter.get(filter);
        if (current instanceof Resource.Stale) {
            this.pendingRefresh.put(filter, Boolean.TRUE);
        } else if (tp.h_2.i0(current)) {
            Resource resource = this.resourcesByFilter.get(filter);
            if (resource == null) {
                // With no entry yet, Loading is the base from which the stale marker, the success
                // value and the error value are all derived.
                resource = new Resource.Loading();
            }
            List<Service> list = filter.services;
            Service service = !list.isEmpty() ? list.get(0) : null;
            if (service != null) {
                // Storing a Stale entry first means later calls for this filter set pendingRefresh
                // instead of starting a second load.
                this.resourcesByFilter.put(filter, Resource.toStale(resource, null, false, 3, null));
                // Shared by the mapper and the consumer, which compare against it by identity
                ArrayList emptyCatalogResponse = new ArrayList();
                io.a_2 disposables = this.disposables;
                to.o_2 source = new to.o_2<>(new ConfigLoader(service, 2));
                FilterBooleanMapper mapper = new FilterBooleanMapper(emptyCatalogResponse, this, filter, 0);
                go.u_2 single = new to.m_2<>(source, mapper).D(cp.a_2.b).u(ho.a_2.a());
                FilteredCatalogConsumer onSuccess = new FilteredCatalogConsumer(this, filter, emptyCatalogResponse, resource, function1);
                ResourceLoadCallback onError = new ResourceLoadCallback(resource, this, filter, function1, 1);
                no.g_2 observer = new no.g_2<>(onSuccess, onError);
                single.d(observer);
                disposables.b(observer);
            }
            // Re-read so the caller gets the entry as updated above rather than the value read on
            // entry.
            current = this.resourcesByFilter.get(filter);
        }
        return current;
    }

    /**
     * Leaves pendingRefresh untouched; clearAll clears both maps.
     */
    public final void clearResources() {
        this.resourcesByFilter.clear();
    }
}
