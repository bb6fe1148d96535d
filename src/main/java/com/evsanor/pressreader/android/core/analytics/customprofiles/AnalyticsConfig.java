package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;

import json.JsonHelper;

/**
 * A custom analytics profile as the server describes it: id and version, its kind ("ga" for a
 * Google Analytics tracker, else a url that is pinged), the tracker id and the template whose
 * {event}, {cid}, {date}, {issue} and {article} placeholders are filled for each event.
 */
public final class AnalyticsConfig {
    public final JsonElement json;
    public final String id;
    public final int version;
    public final String type;
    public final String trackerID;
    public final String template;

    public AnalyticsConfig(JsonElement json) {
        this.json = json;
        id = JsonHelper.getString(json, null, "Id", "id");
        version = JsonHelper.getInt(json, 0, "Version", "version");
        type = JsonHelper.getString(json, "", "Type", "type");
        trackerID = JsonHelper.getString(json, null, "TrackerId", "trackerId");
        template = JsonHelper.getString(json, "", "Template", "template", "Url", "url");
    }

    public static final class Parser {
        public static AnalyticsConfig parse(JsonElement json) {
            return new AnalyticsConfig(json);
        }
    }
}
