package jsonhandlers;

import com.google.gson.JsonElement;

/** Takes a server's JSON answer. */
public interface JsonConsumer {
    void onResponse(JsonElement response);
}
