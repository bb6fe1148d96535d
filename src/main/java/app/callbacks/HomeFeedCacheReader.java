/*
 * Rebuilds the cached home feed from two files in app-private storage into an object with an items
 * array and a relatedStories array.
 */
package app.callbacks;

import app.core.locator.AppContainer;
import android.content.Context;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.io.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class HomeFeedCacheReader implements Callable {
    public static final HomeFeedCacheReader INSTANCE = new HomeFeedCacheReader();

    @Override
    public final Object call() throws IOException {
        Context context = AppContainer.get().context;
        // The items file must exist; openFileInput throws FileNotFoundException, an IOException,
        // if it does not.
        StringBuilder items = IoUtils.readFully(context.openFileInput("homefeed_cache"));
        File fileStreamPath = context.getFileStreamPath("related_stories_cache");
        StringBuilder related = null;
        // The related stories file is optional. When it is absent an empty array is stored, so
        // relatedStories is always present.
        if (fileStreamPath != null && fileStreamPath.exists()) {
            related = IoUtils.readFully(context.openFileInput("related_stories_cache"));
        }
        // Both file contents must parse as JSON arrays, or getAsJsonArray throws.
        JsonElement parse = new JsonParser().parse(items.toString());
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("items", parse.getAsJsonArray());
        if (related != null) {
            jsonObject.add("relatedStories", new JsonParser().parse(related.toString()).getAsJsonArray());
        } else {
            jsonObject.add("relatedStories", new JsonArray());
        }
        return jsonObject;
    }
}
