// Marfeel Compass's ping uploader under the name the decompiled app gives it (the SDK is stood in for in stubs/): it
// holds the API, memory and store, and the base data of the page being tracked (pageData, null while
// none is).
package app.progress.linear;

import com.marfeel.compass.core.model.PingData;

import app.ping.api.PingApi;
import app.ping.memory.PingMemory;
import app.ping.storage.PingStorage;

public abstract class BaseUploader {
    public final PingApi pingApi;
    public PingData pageData;

    protected BaseUploader(PingApi api, PingMemory memory, PingStorage storage) {
        this.pingApi = api;
    }

    public abstract PingMemory getMemory();

    public abstract PingStorage getStorage();

    public final PingData getPingData() {
        return pageData;
    }
}
