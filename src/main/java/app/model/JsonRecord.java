package app.model;

import com.google.gson.JsonObject;

/**
 * A JSON object from a server reply, kept as it came.
 */
public final class JsonRecord {
    public final JsonObject json;

    public JsonRecord(JsonObject json) {
        this.json = json;
    }
}
