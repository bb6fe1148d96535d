/*
 * Builds collection requests for an article, for the shared list and for one user's list, plus the
 * JSON body that names collection ids. Each request method creates an ApiRequest and wraps its
 * result. collectionsPayload is a helper that makes no network call.
 */
package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

import analytics.AnalyticsResponseMapper;
import app.bundles.MappingFunction;
import app.collections.CollectionsAction;

public final class CollectionApi {
    /**
     * Sends the request for the article's collections, then chains a CollectionsAction built from
     * the same article id with kind 2.
     */
    public static go.b_2 articleCollections(Service service, String articleId) {
        com.evsanor.pressreader.android.core.net.ApiRequest req = new com.evsanor.pressreader.android.core.net.ApiRequest(service, String.format("v1/articles/%s/collections/", articleId));
        return go.b_2.n(req.send()).i(new CollectionsAction(articleId, 2));
    }

    /**
     * The GET result goes through ResponseMapper.EXTRACT_ITEMS, with
     * AnalyticsResponseMapper.ERROR_ARRAY_MAPPER supplied for the error path.
     */
    public static go.u_2<JsonElement> collections(Service service) {
        return new com.evsanor.pressreader.android.core.net.ApiRequest(service, "collections/").get().t(ResponseMapper.EXTRACT_ITEMS).w(AnalyticsResponseMapper.ERROR_ARRAY_MAPPER);
    }

    public static go.u_2 userCollections(Service service, String id) {
        // URLEncoder turns a space into "+", which is then replaced with "%20", so id "a b" gives
        // the path "user/a%20b/collections".
        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(service,
                android.support.v4.media.b_2.a("user/").append(URLEncoder.encode(id).replace("+", "%20")).append("/collections").toString());
        // Marks the request as needing authorization before get sends it.
        api.authorized = true;
        go.u_2 response = api.get();
        to.r items = new to.r<>(response, JsonResultMapper.ITEMS_FIELD);
        // The response's items field is taken first, and MappingFunction.EMPTY_ARRAY_ON_ERROR is
        // supplied as the error mapping.
        return new to.t_2<>(items, MappingFunction.EMPTY_ARRAY_ON_ERROR, null);
    }

    /**
     * A "collections" array is always written, so an empty set gives {"collections":[]} and ids a,
     * b give [{"id":"a"},{"id":"b"}] in the set's iteration order. A null set throws at size().
     */
    public static JsonObject collectionsPayload(Set<String> collectionIds) {
        JsonObject data = new JsonObject();
        if (collectionIds.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            Iterator<String> iterator = collectionIds.iterator();
            while (iterator.hasNext()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", iterator.next());
                jsonArray.add(o);
            }
            data.add("collections", jsonArray);
        } else {
            data.add("collections", new JsonArray());
        }
        return data;
    }
}
