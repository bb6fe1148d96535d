package app.session;

import app.core.ServiceRepository;

/** Applies a subscription profile to each service whose update comes back from the server. */
public class ServiceUpdater {
    public final ServiceRepository serviceManager;
    public final String profile;

    public ServiceUpdater(ServiceRepository serviceManager, String profile) {
        this.serviceManager = serviceManager;
        this.profile = profile;
    }
}
