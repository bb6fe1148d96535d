// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// The event store's limits: c() how many events one batch loads.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreConfig {
    private final int loadBatchSize;

    public EventStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }

    public int c() {
        return loadBatchSize;
    }
}
