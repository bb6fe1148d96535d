/*
 * Maps a home feed response object into section-aware feed items. A DeferredTask runs first, then
 * HomeFeedSectionParser parses its output using section as the parser's mode. The relatedStories
 * array goes to the final DispatchingFunction step.
 */
package app.callbacks;

import app.api.DeferredTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingFunction;

import java.util.Objects;

public final class RelatedStoriesMapper implements io.reactivex.functions.Function {
    public final HomeFeedLoader feed;
    public final int section;

    public RelatedStoriesMapper(HomeFeedLoader homeFeedLoader, int section) {
        this.feed = homeFeedLoader;
        this.section = section;
    }

    @Override
    public final Object apply(Object obj) {
        HomeFeedLoader homeFeedLoader = this.feed;
        int section = this.section;
        JsonElement jsonElement = (JsonElement) obj;
        Objects.requireNonNull(homeFeedLoader);
        go.u_2 single = go.u_2.r(new DeferredTask(homeFeedLoader, jsonElement, 2));
        // Read when apply runs, so the object must hold a relatedStories array.
        JsonArray relatedStories = jsonElement.getAsJsonObject().get("relatedStories").getAsJsonArray();
        tp.d0_2 parser = new tp.d0_2();
        return single.t(new HomeFeedSectionParser(homeFeedLoader, section, parser))
                .t(new DispatchingFunction(relatedStories, 11)).F();
    }
}
