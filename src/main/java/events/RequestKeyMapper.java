package events;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads the request key from the server's answer: a plain string, or the object's RequestKey member. */
public final class RequestKeyMapper implements io.reactivex.functions.Function<JsonElement, String> {
    public static final RequestKeyMapper instance = new RequestKeyMapper();

    @Override
    public String apply(JsonElement response) {
        if (response.isJsonPrimitive()) {
            return response.getAsString();
        }
        JsonObject object = response.getAsJsonObject();
        JsonElement key = object.has("RequestKey") ? object.get("RequestKey") : object.get("requestKey");
        return key == null || key.isJsonNull() ? null : key.getAsString();
    }
}
