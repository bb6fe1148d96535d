package app.loading;

import app.core.ServiceRepository;

/** Loads through the services the service repository holds. */
public final class ServiceLoader {
    public final ServiceRepository serviceRepository;

    public ServiceLoader(ServiceRepository serviceRepository) {
        this.serviceRepository = serviceRepository;
    }
}
