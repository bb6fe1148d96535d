// Marfeel Compass's in-memory ping state under the name the decompiled app gives it (the SDK is stood in for in stubs/):
// the keys waiting to be sent, the current session, the sample rate and the headers and parameters sent
// with pings.
package app.ping.memory;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.ping.model.SessionInfo;
import app.ping.storage.PingStorage;

public final class PingMemory {
    public final PingStorage storage;
    public final Set<String> pendingKeys = new LinkedHashSet<>();
    public SessionInfo currentSession;
    public Integer sampleRate;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public PingMemory(PingStorage storage) {
        this.storage = storage;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
