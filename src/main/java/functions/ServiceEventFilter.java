/*
 * Casts each event to ServiceEventX and lets it through only when it has a service that reports
 * itself available. A null service is dropped without isAvailable being called.
 */
package functions;

import com.evsanor.pressreader.android.core.Service;

import app.events.ServiceEventX;

/** Passes service events that carry an available service. */
public final class ServiceEventFilter implements io.reactivex.functions.Predicate<Object> {
    public static final ServiceEventFilter INSTANCE = new ServiceEventFilter();

    @Override
    public boolean test(Object event) {
        Service service = ((ServiceEventX) event).service;
        return service != null && service.isAvailable();
    }
}
