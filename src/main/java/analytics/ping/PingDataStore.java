/*
 * Holds a PingApi, PingMemory and PingStorage, passes them to BaseUploader and returns the memory
 * and storage from the overridden getters; unlike IngestPingUploader it adds no code to build or
 * send pings.
 */
package analytics.ping;

import app.progress.linear.BaseUploader;

import app.ping.api.PingApi;

import app.ping.memory.PingMemory;

import app.ping.storage.PingStorage;

public final class PingDataStore extends BaseUploader {

    public final PingApi api;
    public final PingMemory memory;
    public final PingStorage storage;

    public PingDataStore(PingApi api, PingMemory memory, PingStorage storage) {
        super(api, memory, storage);
        this.api = api;
        this.memory = memory;
        this.storage = storage;
    }

    @Override
    public final PingMemory getMemory() {
        return memory;
    }

    @Override
    public final PingStorage getStorage() {
        return storage;
    }
}
