package app.servicedata;

import app.core.ServiceRepository;

/**
 * The service repository that service-dependent features are built on.
 */
public final class ServiceSource {
    public final ServiceRepository serviceManager;

    public ServiceSource(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }
}
