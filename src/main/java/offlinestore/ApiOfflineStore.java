package offlinestore;

/** Where analytics payloads wait while the device is offline; store is the database access. */
public final class ApiOfflineStore {
    public final Object store;

    public ApiOfflineStore(Object store) {
        this.store = store;
    }
}
