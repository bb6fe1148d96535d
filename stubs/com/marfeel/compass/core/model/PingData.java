// Stand-in for the Marfeel Compass tracking SDK (not served here): it records what it is given and sends nothing.
// A page's base ping data: a() its id, b() the app start id, c() the first ping time, d() user, e() device,
// f() app (account) id, g() device model, h() device OS, i() time, j() source, k() pings waiting.
package com.marfeel.compass.core.model;

import app.ping.model.PingSource;

public class PingData {
    private final String id;
    private final long timestamp;
    private final String appId;
    private final String deviceId;
    private final String userId;
    private final String deviceOs;
    private final String appStartupId;
    private final PingSource source;
    private final String deviceModel;
    private final long firstPing;
    private final int pending;

    public PingData(String id, long timestamp, String appId, String deviceId, String userId, String deviceOs, String appStartupId,
            PingSource source, String deviceModel, long firstPing, int pending) {
        this.id = id;
        this.timestamp = timestamp;
        this.appId = appId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.deviceOs = deviceOs;
        this.appStartupId = appStartupId;
        this.source = source;
        this.deviceModel = deviceModel;
        this.firstPing = firstPing;
        this.pending = pending;
    }

    public final String a() {
        return id;
    }

    public final String b() {
        return appStartupId;
    }

    public final long c() {
        return firstPing;
    }

    public final String d() {
        return userId;
    }

    public final String e() {
        return deviceId;
    }

    public final String f() {
        return appId;
    }

    public final String g() {
        return deviceModel;
    }

    public final String h() {
        return deviceOs;
    }

    public final long i() {
        return timestamp;
    }

    public final PingSource j() {
        return source;
    }

    public final int k() {
        return pending;
    }
}
