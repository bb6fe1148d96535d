/*
 * Keeps one state holder per service in a concurrent map and fills it from the subscriptions call.
 * refresh passes a Loading value to the holder and then starts load, whose result or error goes to
 * that same holder. The returned subscriptions are kept in disposables. removeStaleSubjects trims
 * the map to the services the repository still lists.
 */
package app.books;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.api.SubscriptionApi;
import app.bundles.MultiConsumer;
import app.core.Resource;
import app.core.ServiceRepository;
import app.core.SubscriptionState;
import com.evsanor.pressreader.android.core.Service;

/** The latest subscription state of each service, loaded from the server on request. */
public class ServiceStateCache {
    public final Context context;
    public final ServiceRepository services;
    public final Map<Service, dp.a_2<Resource<SubscriptionState>>> subjects = new ConcurrentHashMap<>();
    public final io.a_2 disposables = new io.a_2();

    public ServiceStateCache(Context context, ServiceRepository services) {
        this.context = context;
        this.services = services;
    }

    /** The service's state holder, made on first use. */
    public dp.a_2<Resource<SubscriptionState>> stateOf(Service service) {
        dp.a_2<Resource<SubscriptionState>> subject = subjects.get(service);
        // Later calls for the same service get this same holder, so anything reading it sees the
        // results of every later load.
        if (subject == null) {
            subject = new dp.a_2<>();
            subjects.put(service, subject);
        }
        return subject;
    }

    /**
     * Unlike stateOf, this never creates a holder and returns null for a service not yet seen.
     */
    public dp.a_2<Resource<SubscriptionState>> getSubject(Service service) {
        return subjects.get(service);
    }

    public Resource<SubscriptionState> getCurrentValue(Service service) {
        dp.a_2<Resource<SubscriptionState>> subject = subjects.get(service);
        // Null when the service has no holder yet.
        return subject != null ? subject.v() : null;
    }

    public void load(Service service) {
        final dp.a_2<Resource<SubscriptionState>> subject = stateOf(service);
        // A fetched state is wrapped as Success with false; errors go to MultiConsumer, which is
        // given this cache, the service and the same holder.
        disposables.add(SubscriptionApi.fetchSubscriptions(service)
                .subscribe(state -> subject.c(new Resource.Success<>(state, false)), new MultiConsumer(this, service, subject)));
    }

    public void refresh(Service service) {
        // Loading is passed before the fetch starts, so it comes ahead of whatever result load
        // passes to the holder.
        stateOf(service).c(new Resource.Loading<>());
        load(service);
    }

    /** Starts a reload and gives the service's states, the current one first. */
    public go.o_2<Resource<SubscriptionState>> refreshService(Service service) {
        refresh(service);
        return stateOf(service);
    }

    /** Forgets the states of services that are no longer known. */
    public void removeStaleSubjects() {
        // Removing from the key set view drops the map entries themselves, holders included.
        subjects.keySet().retainAll(services.getServices());
    }
}
