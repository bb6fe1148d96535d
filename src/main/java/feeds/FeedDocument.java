package feeds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InvalidObjectException;

/** A feed's text read as a JSON document. */
public final class FeedDocument {
    public final JsonObject root;

    private FeedDocument(JsonObject root) {
        this.root = root;
    }

    /** Fails when the text is not a JSON object. */
    public static FeedDocument parse(String text) throws InvalidObjectException {
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return new FeedDocument(element.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            mu.a_2.a(e);
        }
        throw new InvalidObjectException("Not a feed document");
    }
}
