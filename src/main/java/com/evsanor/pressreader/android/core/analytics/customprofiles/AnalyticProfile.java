package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonObject;

import json.JsonHelper;

/** A reference to an analytics profile the server names for an issue or article: its id and version. */
public final class AnalyticProfile {
    public final String id;
    public final int version;

    public AnalyticProfile(String id, int version) {
        this.id = id;
        this.version = version;
    }

    public static final class Factory {
        public static AnalyticProfile fromJson(JsonObject json) {
            return new AnalyticProfile(JsonHelper.getString(json, null, "Id", "id"), JsonHelper.getInt(json, 0, "Version", "version"));
        }
    }
}
