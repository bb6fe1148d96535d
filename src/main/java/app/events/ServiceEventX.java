package app.events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when the current service changes; previousService is the one removed, if any. */
public final class ServiceEventX {
    public final Service service;
    public final Service previousService;

    public ServiceEventX(Service service, Service previousService) {
        this.service = service;
        this.previousService = previousService;
    }
}
