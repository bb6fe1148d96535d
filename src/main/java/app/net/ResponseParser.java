package app.net;

import com.google.gson.JsonElement;

/** Turns a JSON reply into the model it describes. */
public interface ResponseParser {
    Object parse(JsonElement element);
}
