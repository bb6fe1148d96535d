/*
 * Deferred step used by fetchMissingArticles when no article is missing: it calls invokeUpdate
 * with mode 1 and position 0, then returns the array unchanged.
 */
package app.callbacks;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class ResultCallbackTask implements Callable {
    public final BaseFeed feed;
    public final JsonArray array;

    public ResultCallbackTask(BaseFeed baseFeed, JsonArray jsonArray) {
        this.feed = baseFeed;
        this.array = jsonArray;
    }

    @Override
    public final Object call() {
        BaseFeed baseFeed = this.feed;
        JsonArray jsonArray = this.array;
        baseFeed.invokeUpdate(jsonArray, 1, 0);
        return jsonArray;
    }
}
