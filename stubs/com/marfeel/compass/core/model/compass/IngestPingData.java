// Stand-in for the Marfeel Compass tracking SDK (not served here): it records what it is given and sends nothing.
// A ping to the ingest endpoint: the base data with the page's url, counters, scroll, times, headers,
// parameters, extras, flags, pending keys, sample rate and opt-in.
package com.marfeel.compass.core.model.compass;

import com.marfeel.compass.core.model.PingData;

import java.util.Map;

import app.ping.model.PingSource;

public final class IngestPingData extends PingData {
    public final String url;
    public final String canonicalUrl;
    public final int pingCounter;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    public final Map<String, String> extras;
    public final Map<String, String> flags;
    public final int scrollPercent;
    public final Long lastPing;
    public final int timeOnPage;
    public final long sessionDuration;
    public final String pendingKeys;
    public final int sampleRate;
    public final Boolean optIn;

    public IngestPingData(String id, long timestamp, String url, String canonicalUrl, String appId, String deviceId, String userId,
            String deviceOs, int pingCounter, String appStartupId, PingSource source, String deviceModel, Map<String, String> headers,
            Map<String, String> params, Map<String, String> extras, Map<String, String> flags, int scrollPercent, long firstPing,
            Long lastPing, int timeOnPage, long sessionDuration, String pendingKeys, int pending, int sampleRate, Boolean optIn) {
        super(id, timestamp, appId, deviceId, userId, deviceOs, appStartupId, source, deviceModel, firstPing, pending);
        this.url = url;
        this.canonicalUrl = canonicalUrl;
        this.pingCounter = pingCounter;
        this.headers = headers;
        this.params = params;
        this.extras = extras;
        this.flags = flags;
        this.scrollPercent = scrollPercent;
        this.lastPing = lastPing;
        this.timeOnPage = timeOnPage;
        this.sessionDuration = sessionDuration;
        this.pendingKeys = pendingKeys;
        this.sampleRate = sampleRate;
        this.optIn = optIn;
    }
}
