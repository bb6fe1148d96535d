package subscriptions;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;

/** The subscription calls of the server: the trial products, the subscription products and the signed-in account. */
public final class SubscriptionsApi {
    private SubscriptionsApi() {
    }

    /** The ids of the products that offer a free trial; none when the server names none. */
    public static go.u_2<List<String>> getTrials(Service service) {
        return new ApiRequest(service, "subscriptions/trials").get().t(json -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement item : items(json, "products")) {
                ids.add(item.isJsonObject() ? item.getAsJsonObject().get("productId").getAsString() : item.getAsString());
            }
            return ids;
        });
    }

    /** The subscription products of the catalog; empty when the call fails. */
    public static Maybe<List<IapProduct>> getProducts(Service service) {
        return new ApiRequest(service, "subscriptions/products").get().t(json -> {
            List<IapProduct> products = new ArrayList<>();
            for (JsonElement item : items(json, "products")) {
                JsonObject o = item.getAsJsonObject();
                String id = o.has("productId") ? o.get("productId").getAsString() : null;
                IapProduct product = new IapProduct(null, id, o.has("title") ? o.get("title").getAsString() : null,
                        true, false, o.has("trial") && o.get("trial").getAsBoolean(), null);
                product.sku = o.has("sku") ? o.get("sku").getAsString() : id;
                product.isSubscription = true;
                products.add(product);
            }
            return products;
        }).toMaybe().onErrorComplete();
    }

    /** The signed-in account as the server describes it. */
    public static go.u_2<JsonElement> getAccount(Service service) {
        return new ApiRequest(service, "v1/accounts/current").get();
    }

    private static JsonArray items(JsonElement json, String key) {
        if (json.isJsonArray()) return json.getAsJsonArray();
        JsonElement list = json.isJsonObject() ? json.getAsJsonObject().get(key) : null;
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
