package app.callbacks;

import com.google.gson.JsonArray;

/** Loads a list page by page and keeps what has arrived: the items, their offset and the total. */
public class ListLoader {
    public boolean loaded;
    public JsonArray items = new JsonArray();
    public int offset;
    public int total;

    public void showResults(JsonArray array, Integer first, Integer second) {
        if (first == null || first == 0) items = new JsonArray();
        items.addAll(array);
        offset = first != null ? first : 0;
        total = second != null ? second : items.size();
        loaded = true;
    }
}
