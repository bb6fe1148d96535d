package network;

/** Carries the source a request or event is made for: the service registry for config loads, a tab destination on the bus. */
public final class NetworkMonitor {
    public final Object serviceSource;

    public NetworkMonitor(Object serviceSource) {
        this.serviceSource = serviceSource;
    }
}
