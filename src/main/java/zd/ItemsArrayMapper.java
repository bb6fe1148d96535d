package zd;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** INSTANCE takes the "items" array of a list answer of the API. */
public final class ItemsArrayMapper implements io.reactivex.functions.Function<JsonElement, JsonArray> {
    public static final ItemsArrayMapper INSTANCE = new ItemsArrayMapper();

    @Override
    public JsonArray apply(JsonElement json) {
        return json.getAsJsonObject().getAsJsonArray("items");
    }
}
