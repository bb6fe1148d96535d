/*
 * One reachability pass, run on the owner's scheduler, that reads and writes the owner's cache,
 * timestamps and serverReachable. It seeds the cache on the first run and records a sum of ids. It
 * then probes services grouped by server, in tiers: favorites, then non-favorites, then expired
 * favorites. If the sum of the reachable ids differs from the recorded one, it replaces the cache,
 * publishes it and probes the server. It then fills missing online view URLs and finally runs a
 * time-gated server probe.
 */
package app.core;

import android.text.TextUtils;

import app.api.BaseUrls;
import app.api.ServerUrls;
import app.storage.ServiceTable;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReachabilityTask extends TaskScheduler.Task {

    public final ServiceReachability owner;

    public ReachabilityTask(ServiceReachability owner, boolean forced) {
        super();
        this.owner = owner;
        this.forced = forced;
    }

    public final void probeServerReachability(boolean now) {
        // Math.abs keeps a clock set backwards from blocking probes; for example, lastProbeTime 0
        // after a forced run always exceeds 300000 ms, so the probe runs.
        if (now || Math.abs(System.currentTimeMillis() - this.owner.lastProbeTime) > 300000L) {
            this.owner.lastProbeTime = System.currentTimeMillis();
            // Offline, serverReachable becomes false without calling isReachable.
            this.owner.serverReachable = InterestCellBinder.isConnected() ? this.owner.reachabilityService.isReachable(null, 10000) : false;
        }
    }

    @Override
    public final void run() {
        // lastUpdateTime is 0 only before the first pass, so the cache is seeded from the
        // repository's list before the comparison sum is taken.
        if (this.owner.lastUpdateTime == 0L) {
            // initial cache read
            synchronized (this.owner.cachedServices) {
                this.owner.cachedServices.addAll(this.owner.serviceManager.getServices());
            }
        }
        this.owner.lastUpdateTime = System.currentTimeMillis();
        long before;
        synchronized (owner.cachedServices) {
            // Changes are detected by comparing this sum with the sum over the new reachable list,
            // not by comparing the lists.
            before = ServiceRepository.companion.sumIds(owner.cachedServices);
        }

        boolean forced = this.forced;
        if (forced) {
            // Zeroing lastProbeTime makes the gated probe at the end of run() fire.
            this.owner.lastProbeTime = 0L;
        }

        ArrayList<Service> allServices = new ArrayList<>();
        if (InterestCellBinder.isConnected()) {
            List<Service> services = this.owner.serviceManager.getServices();
            HashMap<String, List<Service>> favorites = new HashMap<>();
            HashMap<String, List<Service>> expiredFavorites = new HashMap<>();
            HashMap<String, List<Service>> others = new HashMap<>();
            // Disabled services are dropped inside groupByServerUrl, so they never reach any tier.
            for (Service service : services) {
                String serverUrl = ServerUrls.getServerUrl(service);
                if (!service.favorite) {
                    this.owner.groupByServerUrl(others, serverUrl, service);
                    continue;
                }
                if (service.expired) {
                    this.owner.groupByServerUrl(expiredFavorites, serverUrl, service);
                    continue;
                }
                this.owner.groupByServerUrl(favorites, serverUrl, service);
            }
            // Lower tiers are tried only when the ones above found nothing. For example, one
            // reachable favorite means non-favorites and expired favorites are never probed.
            this.owner.collectReachable(allServices, favorites, forced);
            if (allServices.isEmpty()) {
                this.owner.collectReachable(allServices, others, forced);
            }
            if (allServices.isEmpty()) {
                this.owner.collectReachable(allServices, expiredFavorites, forced);
            }
        }

        // Offline, allServices stays empty, so a non-empty cache with a nonzero sum is cleared and
        // the empty list is published.
        long after = ServiceRepository.companion.sumIds(allServices);
        mu.a_2.a_3 tree = mu.a_2.a;
        tree.o("ServiceReachability");
        tree.a("reachable: " + allServices);
        //check if cached servers have changed
        if (before != after) {
            synchronized (this.owner.cachedServices) {
                this.owner.cachedServices.clear();
                this.owner.cachedServices.addAll(allServices);
            }
            this.owner.publishCache();
            tree.o("ServiceReachability");
            tree.a("reachable notifyChanged");
            //probe server reachability
            probeServerReachability(true);
        }


        // Reachable favorites with no online view url get one fetched and stored. A failure is logged and
        // the loop moves on to the next service.
        for (Service starterItem: allServices) {
            // Only favorites that made it into the reachable list get a URL fetch; others are left
            // as they are.
            if (starterItem.favorite) {
                if(TextUtils.isEmpty(starterItem.onlineViewUrl)) {
                    try {
                        starterItem.onlineViewUrl = BaseUrls.fetchBaseUrl(starterItem);
                        ServiceTable.updateServiceInfo(starterItem);
                    } catch (Throwable throwable) {
                        mu.a_2.a.d(throwable);
                    }
                }
            }
        }

        // Non-forced, so this probe runs only when the last one is over five minutes old.
        probeServerReachability(false);
    }

    /**
     * Set at construction; forced passes use only the fresh probe result, while normal passes also
     * accept a server that succeeded within five minutes.
     */
    public final boolean forced;
}
