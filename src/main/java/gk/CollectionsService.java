/*
 * Fetches the collections that hold an article and flattens the answer into a list of JSON
 * elements.
 */
package gk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/** The reader's collections on the server that hold a given article. */
public final class CollectionsService {
    public Single<List<JsonElement>> getCollections(Service service, String articleId) {
        return Single.wrap(new ApiRequest(service, String.format("v1/articles/%s/collections/", articleId)).get()).map(json -> {
            // Accepts either a bare array or an object with an items array. Any other shape gives
            // an empty list, so {"count":0} yields no elements.
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray()
                    : json.isJsonObject() && json.getAsJsonObject().has("items") ? json.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement item : items) list.add(item);
            return list;
        });
    }
}
