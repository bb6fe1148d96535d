/*
 * Builds one ingest ping and sends it. buildIngestPing merges the emitter state passed in, the
 * ping data from getPingData(), in-memory session, headers, params and pending keys, and persisted
 * storage values into an IngestPingData. sendPing then posts that object to the INGEST endpoint,
 * drops the pending keys it covered and launches a CleanupJob in the storage scope. The memory and
 * storage given to the constructor are shared with BaseUploader, so both classes see the same
 * pending keys and session.
 */
package analytics.ping;

import app.progress.linear.BaseUploader;

import com.marfeel.compass.core.model.PingData;
import com.marfeel.compass.core.model.compass.IngestPingData;

import app.ping.model.PingSource;


import coroutines.CoroutineBuilders;

import app.ping.api.PingApi;
import app.ping.api.PingEndpoint;

import app.ping.memory.PingMemory;

import app.ping.model.SessionInfo;

import app.ping.storage.CleanupJob;
import app.ping.storage.PingStorage;

import app.metrics.PingEmitterState;

import utils.ContextUtils;

public final class IngestPingUploader extends BaseUploader {

    public final PingApi api;
    public final PingMemory memory;
    public final PingStorage storage;

    /**
     * The same three objects go to BaseUploader and are kept here, so the base class and this
     * class's getters use the same instances.
     */
    public IngestPingUploader(PingApi api, PingMemory memory, PingStorage storage) {
        super(api, memory, storage);
        this.api = api;
        this.memory = memory;
        this.storage = storage;
    }

    /**
     * The argument must be a PingEmitterState, or the cast throws ClassCastException; when
     * getPingData() returns null the method returns null before reading any other value.
     */
    public final PingData buildIngestPing(Object data) {
        var emitterData = (PingEmitterState) data;
        // The copy keeps the pending keys' iteration order and is not changed by later edits to
        // memory.pendingKeys while this ping is built.
        var pendingKeys = new java.util.LinkedHashSet<>(memory.pendingKeys);
        var micro = getPingData();
        if (micro == null) {
            return null;
        }
        IngestPingData result;
        String id;
        long timestamp;
        String ingestUrl;
        String appId;
        String deviceId;
        String userId;
        PingSource pingSource;
        String deviceModel;

        id = micro.a();
        timestamp = micro.i();
        ingestUrl = emitterData.url;
        appId = micro.f();
        deviceId = micro.e();
        userId = micro.d();
        var deviceOS = micro.h();
        var pingCounter = emitterData.pingCounter;
        var appStartupId = micro.b();
        pingSource = micro.j();
        deviceModel = micro.g();
        Integer vscrollVal = emitterData.scrollPercent;
        // A missing scroll percent is sent as 0 rather than null.
        int vscroll = vscrollVal != null ? vscrollVal.intValue() : 0;
        var fastestPing = micro.c();
        var slowestPing = storage.getLastSeen();
        var duration = (int) emitterData.timeOnPage;
        SessionInfo currentSession = memory.currentSession;
        // With no current session the session duration is 0.
        var sessionDuration = currentSession != null ? currentSession.duration : 0L;
        // Keys are joined in copy order, so {"a", "b"} becomes "a,b"; an empty set gives null, not
        // an empty string.
        var pendingKeysString = pendingKeys.isEmpty()
                                     ? null
                                     : String.join(",", pendingKeys);
        var pendingCount = micro.k();
        var headers = memory.getHeaders();
        var params = memory.getParams();
        var metadata = storage.getExtras();
        var flags = storage.getFlags();
        Integer sampleRate = memory.sampleRate;
        int sample = sampleRate;
        var optIn = storage.getOptIn();

        result = new IngestPingData(id, timestamp, ingestUrl, ingestUrl, appId, deviceId,
                userId, deviceOS, pingCounter, appStartupId,
                pingSource, deviceModel, headers, params, metadata, flags,
                vscroll, fastestPing, slowestPing,
                duration, sessionDuration, pendingKeysString, pendingCount,
                sample, optIn);
        return result;
    }

    /**
     * Expects the IngestPingData made by buildIngestPing; any other PingData fails the cast.
     */
    public final void sendPing(PingData data) {
        var ingestPingData = (IngestPingData) data;
        // The snapshot is taken before sending, so removeAll below clears only keys this send
        // covered; keys added later stay pending.
        var pendingKeys = new java.util.LinkedHashSet<>(memory.pendingKeys);
        // The time is taken before api.send and handed to the CleanupJob.
        long timestamp = ContextUtils.now();
        api.send(PingEndpoint.INGEST, ingestPingData);
        memory.pendingKeys.removeAll(pendingKeys);
        CoroutineBuilders.launch(storage.scope, null, null, new CleanupJob(storage, timestamp, null), 3);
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
