package app.core;

import kotlin.collections.CollectionsKt;
import app.api.ConnectivityChecker;
import app.bus.EventBus;
import app.callbacks3.ResultConsumer;
import app.callbacks3.SwitchConsumer;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher;
import app.dispatch.FunctionAdapter;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Tracks which services are reachable and notifies listeners when that set changes.
 */
public final class ServiceReachability {

    public final ConnectivityChecker reachabilityService;
    public final ServiceRepository serviceManager;

    public final TaskScheduler taskScheduler;

    public boolean serverReachable;

    /**
     * Builds a scheduler named "ServiceReachability" and subscribes to ServiceEventX and
     * FeedRefreshedEvent. It then queues a first non-forced check, so the cache fills without
     * anyone having to call in.
     */
    public ServiceReachability(ConnectivityChecker reachabilityService, ServiceRepository serviceManager) {
        super();

        this.reachabilityService = reachabilityService;
        this.serviceManager = serviceManager;
        this.taskScheduler = new TaskScheduler("ServiceReachability", 1, 1);
        subject = listenerSubject = new dp.a_2<>();
        lazyState = (no.j_2) InterestCellBinder.subscribe(new SwitchConsumer(this, 7));
        cachedServices = new ArrayList<>();

        ReachabilityKeyGetter keyGetter = ReachabilityKeyGetter.INSTANCE;
        serviceObservable = (wo.c_2) EventBus.instance.listen(ServiceEventX.class).j(cp.a_2.b).k(new ResultConsumer(this, 9));
        otherObservable = (wo.c_2) new po.k_2<>(
                EventBus.instance.listen(FeedRefreshedEvent.class),
                new FunctionAdapter(keyGetter, 4)
        ).j(cp.a_2.b).k(new CallbackDispatcher(this, 8));

        //initial start
        scheduleRefresh(this);
    }

    /**
     * Nothing is queued while AppContainer has no instance, so a call made that early is dropped
     * and not retried.
     */
    public static void scheduleRefresh(ServiceReachability owner) {
        if (AppContainer.getInstance() != null) {
            owner.taskScheduler.submit(new ReachabilityTask(owner, false));
        }
    }

    //the following methods are called from a background thread
    public final void groupByServerUrl(Map<String, List<Service>> serviceMap, String url, Service service) {
        // Disabled services are never grouped, so they are never probed and never reported as
        // reachable.
        if (service.enabled) {
            //group by server url
            if (!serviceMap.containsKey(url)) {
                serviceMap.put(url, new LinkedList<Service>());
            }

            List<Service> group = serviceMap.get(url);
            if (group != null) {
                group.add(service);
            }
        }
    }

    /**
     * Only the first service of each group is probed, and the result applies to the whole group.
     * Every list here is non-empty because a list is created only just before a service is added
     * to it.
     */
    public final void collectReachable(List<Service> destination, Map<String, List<Service>> group, boolean forced) {
        for (List<Service> servers : group.values()) {
            Service service = servers.get(0);
            boolean available = reachabilityService.isReachable(service, 3000);//test connectivity to the server

            // A forced check trusts only the live probe. A normal check also keeps a group whose
            // first service succeeded within 300000 ms (5 minutes), even if the probe now fails.
            if (forced) {
                if (available) {
                    destination.addAll(servers);
                }
            } else {
                boolean hasEverSucceeded = Math.abs(service.lastSuccessTime - System.currentTimeMillis()) <= 300000L;
                if (hasEverSucceeded || available) {
                    destination.addAll(servers);
                }
            }
        }
    }
    //the above methods are called from a background thread

    public final void forceRefresh() {
        // This is cleared even when no task is queued, so the next task of any kind runs the
        // server probe rather than waiting out the 5-minute throttle.
        lastProbeTime = 0L;
        if (AppContainer.getInstance() != null) {
            taskScheduler.submit(new ReachabilityTask(this, true));
        }
    }

    /** The names other callers use for the checks here. */
    public final void initialize() {
        refreshIfStale();
    }

    public final void refresh() {
        forceRefresh();
    }

    public final boolean isNetworkAvailable() {
        return InterestCellBinder.isConnected();
    }

    public final boolean isOffline() {
        return !isServerConnected();
    }

    /** Whether the last check found the service's server reachable. */
    public final boolean isAvailable(Service service) {
        synchronized (cachedServices) {
            return cachedServices.contains(service);
        }
    }

    /**
     * Works on a copy taken under the lock, so callers may change the returned list freely.
     * Entries that serviceManager no longer lists are dropped from the copy only; the cache keeps
     * them until a task rewrites it.
     */
    public final List<Service> getAvailableServices(boolean cacheOnly) {
        List<Service> cachedServices = new ArrayList<>();

        synchronized (this.cachedServices) {
            cachedServices.addAll(this.cachedServices);
        }


        List<Service> servers = serviceManager.getServices();
        boolean hasAvailableFavourite = false;
        boolean needAutodownload = false;

       //sync reachable servers with current server list
        for (int i = 0; i < cachedServices.size(); i++) {
            Service current = cachedServices.get(i);
            if (!servers.contains(current)) {
                cachedServices.remove(i);
                // Step back so the element shifted into slot i is not skipped.
                i--;
                needAutodownload = true;
            } else {
                hasAvailableFavourite |= current.favorite;
            }
        }

        if (needAutodownload) {
            //server list changed, refresh reachability if stale
            refreshIfStale();
        }

        // When a favorite is among the reachable services, cacheOnly returns only favorites.
        // Otherwise it returns every reachable service.
        if (cacheOnly) {
            if (hasAvailableFavourite && !cachedServices.isEmpty()) {
                //keep only favorites
                for (int i = 0; i < cachedServices.size(); i++) {
                    if (!cachedServices.get(i).favorite) {
                        cachedServices.remove(i--);
                    }
                }
            }
        }

        return cachedServices;
    }

    /**
     * Preference order: a reachable non-expired favorite, then the fallback service, then the
     * latest service, then the first reachable entry. With nothing reachable it returns fallback
     * or latest unchecked, and that may be null.
     */
    public final Service selectService() {
        final List<Service> servers = getAvailableServices(true);

        //server with favorite reachable
        if (hasFavoriteReachable()) {
            for (Service s : servers) {
                if (s.favorite) {
                    return s;
                }
            }
        }

        final Service fallback = serviceManager.getFallbackService();
        final Service latest = serviceManager.getLatestService();

        if (servers.isEmpty()) {
            //server with favorite reachable no found, try fallback
            return fallback == null ? latest : fallback;
        }

        if (CollectionsKt.contains(servers, fallback)) {
            //fallback reachable
            return fallback;
        }

        return CollectionsKt.contains(servers, latest) ? latest : servers.get(0);
    }

    /**
     * Counts only non-expired favorites that are also in the current cache.
     */
    public final boolean hasFavoriteReachable() {
        final List<Service> servers = serviceManager.getServices();
        for (Service service : servers) {
            if (service.favorite && !service.expired && isCachedService(service)) {
                //favorite reachable
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when connected and some services are reachable, none of the favorites is,
     * and the current service is enabled.<br>
     * @return boolean value
     */
    public final boolean isConnectedToFavorite() {
        Service backendService;
        return InterestCellBinder.isConnected() &&
                !getAvailableServices(false).isEmpty() && !hasFavoriteReachable() &&
                this.serviceManager.getFallbackService() != null &&
                (backendService = this.serviceManager.getFallbackService()) != null && backendService.enabled;
    }

    /**
     * The cache is rewritten by ReachabilityTask on a background thread, so every read takes its
     * lock.
     */
    public final boolean isCachedService(Service service) {
        synchronized (cachedServices) {
            return !cachedServices.isEmpty() && CollectionsKt.contains(cachedServices, service);
        }
    }

    public final List<Service> getReachableServices() {
        return getAvailableServices(true);
    }

    /**
     * refreshIfStale queues a check only if the last one is over 5 minutes old, so subscribing
     * does not force a probe.
     */
    public final io.reactivex.disposables.Disposable subscribe(ReachabilityListener consumer) {
        synchronized (listenerSubject) {
            if (!listenerSubject.w()) {
                refreshIfStale();
            }
            return listenerSubject.n(ho.a_2.a()).o(consumer);
        }
    }

    /**
     * Any reachable entry means the server is connected. When nothing is reachable, it uses the
     * fallback-service cache check, or the raw server probe when no services are configured.
     */
    public final boolean isServerConnected() {
        if (!InterestCellBinder.isConnected()) {
            return false;
        }

        final List<Service> reachables = getAvailableServices(false);
        Iterator<Service> iterator = reachables.iterator();
        if (iterator.hasNext()) {
            return true;
        }

        return !serviceManager.getServices().isEmpty() ?
                isCachedService(serviceManager.getFallbackService()) :
                serverReachable;
    }

    /**
     * Changes and returns the caller's list. Preferred is appended if absent, the list is sorted
     * by reachability, and preferred moves to the front only when it is reachable.
     */
    public final List<Service> sortWithPreferred(List<Service> all, Service preferred) {
        List<Service> available = getAvailableServices(false);

        if (preferred != null && !all.contains(preferred)) {
            all.add(preferred);
        }

        kotlin.collections.CollectionsKt.sortWith(all, new OnlineServicesComparator(available));

        if (preferred != null && available.contains(preferred)) {
            //put preferred as a first
            all.remove(preferred);
            all.add(0, preferred);
        }
        return all;
    }

    /**
     * Runs service reachability test if one hasn't been run recently<br>
     */
    public final void refreshIfStale() {
        // The initial lastUpdateTime of 0 always counts as stale. Math.abs also treats a clock set
        // back by more than 5 minutes as stale.
        if (Math.abs(System.currentTimeMillis() - lastUpdateTime) > 300000L) {
            scheduleRefresh(this);
        }
    }

    /**
     * Hands listeners a snapshot of the cache taken under its lock. Failures are
     * logged and returned rather than thrown.
     */
    public final Object publishCache() {
        Object result;
        try {
            List<Service> snapshot;
            synchronized (cachedServices) {
                snapshot = new ArrayList<>(cachedServices);
            }
            listenerSubject.c(snapshot);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            result = g9.a_2.v(e);
        }

        Throwable exception = gp.i_2.a(result);
        if (exception != null) {
            mu.a_2.a.d(exception);
        }

        return result;
    }

    public final no.j_2 lazyState;
    public final wo.c_2 serviceObservable;
    public final wo.c_2 otherObservable;

    public final dp.a_2<List<Service>> listenerSubject, subject;

    public final ArrayList<Service> cachedServices;

    /**
     * Epoch milliseconds. 0 means never run, and both the stale check and the probe throttle treat
     * 0 as due.
     */
    public long lastProbeTime;
    public long lastUpdateTime;

    public interface ReachabilityListener extends io.reactivex.functions.Consumer<Object> {}
}
