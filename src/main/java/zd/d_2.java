package zd;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** g takes the "items" array of a list answer of the API. */
public final class d_2 implements io.reactivex.functions.Function<JsonElement, JsonArray> {
    public static final d_2 g = new d_2();

    @Override
    public JsonArray apply(JsonElement json) {
        return json.getAsJsonObject().getAsJsonArray("items");
    }
}
