/*
 * Holds the home-feed requests: paged feed items, a cached preload response, token registration
 * and marking a section as viewed. loadPreload shares an in-memory cache in AppEvents.events under
 * cacheLock, so callers on different threads do not fetch the same key at once. The other methods
 * each build one ApiRequest on the default service and return its result.
 */
package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

public final class HomeFeedApi {

    /**
     * Serializes every loadPreload lookup and fetch across threads, including the network call
     * itself.
     */
    public static final Object cacheLock = new Object();

    /**
     * All six values go into the query string: direction and limit as decimal text, and
     * isUserSubscribed as "include" set to "true" or "false".
     */
    public static go.u_2<JsonElement> items(int direction, String subscriptionToken, String articleId, int limit, boolean isUserSubscribed) {
        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "v1/homefeed/items");
        api.addParam("direction", String.valueOf(direction));
        api.addParam("token", subscriptionToken);
        api.addParam("limit", String.valueOf(limit));
        api.addParam("include", Boolean.toString(isUserSubscribed));
        api.addParam("injectArticleId", articleId);
        api.addParam("articleFields", Integer.toString(3439));
        return api.get();
    }

    /**
     * Returns null when the service is null or offline or when the fetch fails. Otherwise it
     * returns the cached or freshly fetched preload JSON.
     */
    public static JsonElement loadPreload(boolean forceRefresh, Service service) {

        JsonElement cached = null;
        if (service != null && !service.isOffline) {

            com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "preload");
            String cacheKey;

            // The key is the URL, plus the body's hash when there is a body, so requests with
            // different bodies get separate entries.
            if (api.body == null) {
                cacheKey = api.getUrl();

            } else {
                cacheKey = api.getUrl() + api.body.hashCode();
            }
            if (cacheKey != null) {
                synchronized (cacheLock) {
                    // forceRefresh skips the lookup, but the fresh response is still stored under
                    // the same key.
                    if (!forceRefresh) {
                        cached = (JsonElement) AppEvents.events.get(cacheKey);
                    }
                    if (cached == null) {
                        try {
                            cached = api.get().f();
                        } catch (Throwable error) {
                            // The error is logged and swallowed, so cached stays null: nothing is
                            // stored and null is returned.
                            mu.a_2.a(error);
                        }
                        if (cached != null) {
                            // Keep the response for 15 minutes.
                            AppEvents.events.put(cacheKey, new Date().getTime() + 900_000L, cached);
                        }
                    }
                }
            }
        }
        return cached;
    }

    /**
     * Sends the token as {"token": ...} in a PUT body.
     */
    public static go.b_2 registerToken(String token) {

        JsonObject object = new JsonObject();
        object.addProperty("token", token);

        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "v1/homefeed/token");
        api.body = object.toString();
        return new oo.k_2<>(api.put());
    }

    /** Tells the server the reader has seen the feed section with this key. */
    public static go.b_2 markSectionViewed(String sectionKey) {
        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "v1/homefeed/sections/viewed");
        api.addParam("section", sectionKey);
        return new oo.k_2<>(api.post());
    }

}
