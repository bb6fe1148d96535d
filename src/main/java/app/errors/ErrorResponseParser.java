package app.errors;

import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import json.JsonHelper;

/** Turns the Data of a failed proxied answer into the error the request reports. */
public final class ErrorResponseParser {

    /** The code and message of data (either key casing); data that is no object keeps its text as the message. */
    public ResponseException parse(JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            return new ResponseException(-1, data == null || data.isJsonNull() ? "Request failed"
                    : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        JsonObject json = data.getAsJsonObject();
        int code = JsonHelper.getInt(json, -1, "Code", "code", "ErrorCode", "status");
        return new ResponseException(code, JsonHelper.getString(json, "Request failed", "Message", "message"));
    }
}
