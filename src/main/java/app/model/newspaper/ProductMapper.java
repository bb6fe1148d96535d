package app.model.newspaper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps whether the service has a product to the cids its catalog offers (mode 3): the cids the
 * server lists for the service, or none when it has no product.
 */
public final class ProductMapper implements jo.i_2<Boolean, go.u_2<List<String>>> {
    public final Service service;
    public final int mode;

    public ProductMapper(Service service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public go.u_2<List<String>> apply(Boolean hasProduct) {
        if (!hasProduct) {
            return go.u_2.s(Collections.<String>emptyList());
        }
        return new ApiRequest(service, "catalog/publications").get().t(ProductMapper::cids);
    }

    static List<String> cids(JsonElement response) {
        List<String> cids = new ArrayList<>();
        JsonElement items = response != null && response.isJsonObject() ? response.getAsJsonObject().get("items") : response;
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("cid")) cids.add(item.getAsJsonObject().get("cid").getAsString());
            }
        }
        return cids;
    }
}
