/*
 * Deferred step that passes array to the loader's invokeUpdate, with index as the mode and 0 as
 * the position. It then returns the same array, so the array flows on unchanged.
 */
package app.callbacks;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class CacheWriteTask implements Callable {
    public final HomeFeedLoader feed;
    public final JsonArray array;
    public final int index;

    public CacheWriteTask(HomeFeedLoader homeFeedLoader, JsonArray jsonArray, int index) {
        this.feed = homeFeedLoader;
        this.array = jsonArray;
        this.index = index;
    }

    @Override
    public final Object call() {
        HomeFeedLoader homeFeedLoader = this.feed;
        JsonArray jsonArray = this.array;
        homeFeedLoader.invokeUpdate(jsonArray, this.index, 0);
        return jsonArray;
    }
}
