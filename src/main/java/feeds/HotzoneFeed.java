/*
 * Reads a hotspot zone's title and entries from a parsed feed document, keeping each entry as a
 * raw JSON element.
 */
package feeds;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;

/** The feed of a hotspot zone: its title and its entries, in the document's order. */
public final class HotzoneFeed {
    public final String title;
    public final List<JsonElement> items;

    public HotzoneFeed(String title, List<JsonElement> items) {
        this.title = title;
        this.items = items;
    }

    public static HotzoneFeed from(FeedDocument document) {
        List<JsonElement> items = new ArrayList<>();
        JsonArray array = JsonHelper.getArray(document.root, "items");
        // A document without an items array gives an empty list rather than null.
        if (array != null) {
            for (JsonElement item : array) {
                items.add(item);
            }
        }
        // The title key is tried in both casings.
        return new HotzoneFeed(JsonHelper.getString(document.root, null, "title", "Title"), items);
    }
}
