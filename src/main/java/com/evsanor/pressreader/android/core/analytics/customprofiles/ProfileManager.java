/*
 * Finds which custom analytics profiles an issue names and loads each profile's config, serving
 * the config from a cache when its version is new enough. getIssueProfiles answers from the
 * per-issue map or asks the preferred service for the issue's profile list. loadProfile checks the
 * ProfileCache and otherwise fetches the profile by id and version. ProfileCache keeps configs in
 * memory and also stores them as JSON in private shared preferences, so a profile that was loaded
 * once is still there after a restart.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.ResultConsumer;
import app.api.ResponseMapper;
import app.article2.Issue;
import app.core.locator.AppContainer;
import app.dispatch2.DispatchingCallback;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import go.u_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The custom analytics profiles: which profiles an issue has, and each profile, loaded once and kept. */
public final class ProfileManager {
    public final Context context;
    /** Profile references per issue id, as the server listed them. */
    public final Map<String, List> profiles = new HashMap<>();
    public final ProfileCache source;

    public ProfileManager(Context context) {
        this.context = context;
        this.source = new ProfileCache(context);
    }

    @SuppressWarnings("unchecked")
    public u_2<List<AnalyticProfile>> getIssueProfiles(Issue issue) {
        String key = issue.getId();
        List known = profiles.get(key);
        // A list already held for this issue id is returned without any request.
        if (known != null) return u_2.s((List<AnalyticProfile>) known);
        ApiRequest request = new ApiRequest(AppContainer.get().getServiceManager().getPreferredService(), "analytics/profiles");
        request.addParam("issue", key);
        return request.get().t(json -> {
            List<AnalyticProfile> list = new ArrayList<>();
            // An answer that is not an array gives an empty list; each element must be a JSON
            // object, or getAsJsonObject throws.
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            for (JsonElement item : items) list.add(AnalyticProfile.Factory.fromJson(item.getAsJsonObject()));
            return list;
        }).m(new DispatchingCallback(this, key, 1));
    }

    /** The profile of this id and version: from the cache, else from the server (then cached). */
    public u_2<Profile> loadProfile(String id, int version, ProfileCache cache) {
        AnalyticsConfig cached = cache.get(id);
        // A cached config serves any request for its own version or an older one: cached version 3
        // answers requests for 2 or 3, while a request for 4 goes to the server.
        if (cached != null && cached.version >= version) return u_2.s(new Profile(cached));
        ApiRequest request = new ApiRequest(AppContainer.get().getServiceManager().getPreferredService(), "analytics/profiles/" + id);
        request.addParam("version", String.valueOf(version));
        return request.get().t(ResponseMapper.EXTRACT_ACCOUNT_ID)
                .m(new ResultConsumer(cache, id, 3))
                .t(JsonResponseMapper.WRAP_ARTICLE);
    }

    /** Loaded profiles kept by id, in memory and as their JSON in the "custom_profiles" preferences. */
    public static final class ProfileCache {
        public final SharedPreferences preferences;
        public final Map<String, AnalyticsConfig> profiles = new HashMap<>();

        public ProfileCache(Context context) {
            preferences = context.getSharedPreferences("custom_profiles", Context.MODE_PRIVATE);
        }

        public synchronized AnalyticsConfig get(String id) {
            AnalyticsConfig profile = profiles.get(id);
            // Shared preferences are read only on a memory miss; the parsed config is then kept in
            // memory, so the next get skips parsing.
            String json = profile == null ? preferences.getString(id, null) : null;
            if (json != null) {
                profile = AnalyticsConfig.Parser.parse(JsonParser.parseString(json));
                profiles.put(id, profile);
            }
            return profile;
        }

        public synchronized void put(String id, AnalyticsConfig profile) {
            profiles.put(id, profile);
            // apply writes the preferences asynchronously; the in-memory map is updated first, so
            // a get right after this already sees the new config.
            preferences.edit().putString(id, profile.json.toString()).apply();
        }
    }
}
