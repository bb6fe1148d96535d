/*
 * Builds a GET request to the interests search endpoint with the query, the offset and the page
 * size. The JSON reply is turned into InterestItem objects by toItems.
 */
package loader;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import interests.InterestItem;
import limits.SizeLimit;

/** Searches the service's interests a page at a time; a page holds at most limit.maxSize items. */
public final class PagedLoader {
    public final SizeLimit limit;

    public PagedLoader(SizeLimit limit) {
        this.limit = limit;
    }

    /** offset counts the items already loaded for this query. */
    public go.u_2<List<InterestItem>> load(Service service, String query, int offset) {
        ApiRequest request = new ApiRequest(service, "v1/interests/search");
        request.addParam("query", query);
        // Offset and limit are sent as decimal strings; with maxSize 20, the third page asks for
        // offset 40 and limit 20.
        request.addParam("offset", String.valueOf(offset));
        request.addParam("limit", String.valueOf(limit.maxSize));
        return request.get().t(PagedLoader::toItems);
    }

    static List<InterestItem> toItems(JsonElement json) {
        List<InterestItem> items = new ArrayList<>();
        // The reply may be a bare array or an object that holds it under items. A missing or
        // non-array list gives an empty result, not an error.
        JsonElement list = json.isJsonObject() ? json.getAsJsonObject().get("items") : json;
        if (list == null || !list.isJsonArray()) {
            return items;
        }
        for (JsonElement element : (JsonArray) list) {
            JsonObject item = element.getAsJsonObject();
            items.add(new InterestItem(string(item, "id"), string(item, "name"), string(item, "description"), string(item, "image")));
        }
        return items;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // A missing member and a JSON null both become null. A primitive is returned in string
        // form, so a numeric id 7 gives "7".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
