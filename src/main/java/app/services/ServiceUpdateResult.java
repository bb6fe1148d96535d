package app.services;

/** The outcome of updating one service: which service, and whether it was missing locally. */
public final class ServiceUpdateResult {
    public final long serviceId;
    public boolean missing = true;

    public ServiceUpdateResult(long serviceId) {
        this.serviceId = serviceId;
    }
}
