package functions;

import com.evsanor.pressreader.android.core.Service;

import app.events.ServiceEventX;

/** Passes service events that update the same service rather than switch to another. */
public final class ServiceUpdateFilter implements io.reactivex.functions.Predicate<Object> {
    public static final ServiceUpdateFilter INSTANCE = new ServiceUpdateFilter();

    @Override
    public boolean test(Object event) {
        ServiceEventX serviceEvent = (ServiceEventX) event;
        Service previous = serviceEvent.previousService;
        return serviceEvent.service != null && (previous == null || previous.id == serviceEvent.service.id);
    }
}
