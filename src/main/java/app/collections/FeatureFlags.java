package app.collections;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsResponseMapper;
import app.api.CollectionApi;
import app.api.ResponseMapper;

/** Remembers when each cached thing was last refreshed and tells when it is due again. */
public final class FeatureFlags {
    private static final Map<String, Long> refreshedAt = new HashMap<>();

    /** True when key was never refreshed or at least maxAgeMillis ago; a true answer counts as a refresh now. */
    public static synchronized boolean shouldRefresh(String key, long maxAgeMillis) {
        long now = System.currentTimeMillis();
        Long last = refreshedAt.get(key);
        if (last != null && now - last < maxAgeMillis) {
            return false;
        }
        refreshedAt.put(key, now);
        return true;
    }

    /** The collections the article is saved in, as an array of {id}; none when the call fails. */
    public go.u_2<JsonElement> getArticleCollections(Service service, String articleId) {
        return new ApiRequest(service, String.format("v1/articles/%s/collections/", articleId)).get()
                .t(ResponseMapper.EXTRACT_ITEMS).w(AnalyticsResponseMapper.ERROR_ARRAY_MAPPER);
    }

    /** All the reader's collections, as an array of {id, name}. */
    public go.u_2<JsonElement> getCollections(Service service) {
        return CollectionApi.collections(service);
    }
}
