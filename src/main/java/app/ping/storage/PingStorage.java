// Marfeel Compass's ping store under the name the decompiled app gives it (the SDK is stood in for in stubs/): it keeps
// in memory the times pings were sent, the reader's opt-in and the extras and flags sent with pings.
package app.ping.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class PingStorage {
    public final Context context;
    public final CoroutineScope scope;
    public final List<Long> sentTimes = new ArrayList<>();
    private final Map<String, String> extras = new LinkedHashMap<>();
    private final Map<String, String> flags = new LinkedHashMap<>();
    public Boolean optIn;

    public PingStorage(Context context, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher);
    }

    /** The time a ping was last sent, or null. */
    public synchronized Long getLastSeen() {
        Long last = null;
        for (Long time : sentTimes) if (last == null || time > last) last = time;
        return last;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public Map<String, String> getFlags() {
        return flags;
    }

    public Boolean getOptIn() {
        return optIn;
    }

    public synchronized void deleteBefore(long time) {
        sentTimes.removeIf(sent -> sent < time);
    }
}
