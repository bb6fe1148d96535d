/*
 * Holds subscription lists per service id in a concurrent map, so threads can read and remove
 * entries without outside locking; invalidateService drops one service's entry by its id.
 */
package request.cache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;


import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceSubscriptionCache {

    public final ConcurrentHashMap<Long, go.u_2<List<Subscription>>> subscriptionsByServiceId =
            new ConcurrentHashMap<>();

    /**
     * Removes cached subscriptions for a specific service.
     */
    public final void invalidateService(Service service) {
        subscriptionsByServiceId.remove(Long.valueOf(service.id));
    }
}
