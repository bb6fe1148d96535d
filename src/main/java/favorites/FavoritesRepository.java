package favorites;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;

/** The publications the user marked as favorites on a service, by cid. */
public final class FavoritesRepository {
    public final int mode;

    public FavoritesRepository(int mode) {
        this.mode = mode;
    }

    /** The favorite cids; with a cid, only whether that one is a favorite (a list of it or nothing). */
    public go.u_2<List<String>> load(Service service, String cid) {
        ApiRequest request = new ApiRequest(service, "favorites");
        if (cid != null) request.addParam("cid", cid);
        return request.get().t(json -> {
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray() : JsonHelper.getArray(json, "items");
            List<String> cids = new ArrayList<>();
            if (items != null) {
                for (JsonElement item : items) cids.add(item.isJsonObject() ? JsonHelper.getString(item, null, "cid", "Cid") : item.getAsString());
            }
            return cids;
        });
    }

    public go.b_2 setFavorite(Service service, String cid, boolean favorite) {
        ApiRequest request = new ApiRequest(service, "favorites/" + cid);
        return new oo.k_2<>(favorite ? request.put() : request.delete());
    }
}
