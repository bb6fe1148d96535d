package app.options;

import com.google.gson.JsonObject;

/**
 * One article in a page set, by id.
 */
public final class ArticleEntry {
    public final String id;
    public String name;

    public ArticleEntry(String id) {
        this.id = id;
    }

    public ArticleEntry(JsonObject json) {
        this(json.get("id").getAsString());
    }
}
