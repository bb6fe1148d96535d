package feed;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a feed page by page: lastToken asks for the page after the last one, endReached is set once
 * a page comes back empty, items holds what was loaded.
 */
public abstract class FeedLoader {
    public final List<FeedItem> items = new ArrayList<>();
    public String lastToken;
    public boolean endReached;

    /** Whether an empty feed shows a placeholder item. */
    public abstract boolean showEmptyItem();

    public abstract go.u_2<List<FeedItem>> parseItems(JsonArray items);
}
