/*
 * Caches one status subject per service, created on first request with a Loading value. At
 * creation it hands the cache's state for the service a callback that turns each non-loading state
 * into a status, then asks the cache to load.
 */
package sources;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;

import app.books.ServiceStateCache;
import app.bundles.SubscriptionStatus;
import app.core.Resource;
import app.core.SubscriptionState;

/** A service's subscription status, read from its loaded subscription state. */
public final class SubscriptionRepository {
    public final ServiceStateCache states;
    public final io.a_2 disposables = new io.a_2();
    private final HashMap<Service, dp.a_2<Resource<SubscriptionStatus>>> statuses = new HashMap<>();

    public SubscriptionRepository(ServiceStateCache states) {
        this.states = states;
    }

    public dp.a_2<Resource<SubscriptionStatus>> getStatus(Service service) {
        dp.a_2<Resource<SubscriptionStatus>> subject = statuses.get(service);
        if (subject == null) {
            // status is a final alias of subject so the lambda below can capture it.
            dp.a_2<Resource<SubscriptionStatus>> status = subject = dp.a_2.u(new Resource.Loading<>());
            statuses.put(service, subject);
            disposables.b(states.stateOf(service).o(state -> {
                SubscriptionState data = state.getData();
                if (state instanceof Resource.Failure) {
                    status.c(new Resource.Failure<>(((Resource.Failure<?>) state).message, true, null, false, 0));
                } else if (!(state instanceof Resource.Loading)) {
                    // No data, or not subscribed, gives Unknown; subscribed and expired gives
                    // Finished; otherwise Active. Nothing is pushed for Loading states.
                    status.c(new Resource.Success<>(data == null || !data.isSubscribed ? SubscriptionStatus.Unknown
                            : data.isExpired() ? SubscriptionStatus.Finished : SubscriptionStatus.Active, false));
                }
            }));
            // The load is requested only when the subject is created. Later calls for the same
            // service return the cached subject without reloading.
            states.load(service);
        }
        return subject;
    }
}
