/*
 * Pages the home feed. Online, load() sends the saved token and the service's premium flag and
 * passes each response to readPage. Offline, it reads the cached copy and marks the feed finished.
 * readPage stores the next token, decides whether the feed is exhausted, and builds a
 * CacheWriteTask with mode 0 for the first page and 1 for later pages. invokeUpdate writes
 * homefeed_cache only for mode 0. hasMore combines exhausted and hasError, and reset clears the
 * token and sections so the next load starts again from the first page.
 */
package app.callbacks;

import android.content.Context;

import app.api.HomeFeedApi;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import core.FeatureFlags;
import feed.FeedItem;
import layout.ArticleLayoutManager;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The home feed: pages v1/homefeed/items by the server's token, cuts the entries into sections and
 * keeps the first page in homefeed_cache, which is read back while offline.
 */
public final class HomeFeedLoader extends BaseFeed {
    public ArticleLayoutManager layoutManager;
    public HomeFeedSection initialSection;
    public HomeFeedSection firstSection;
    public HomeFeedSection lastSection;
    public String sectionKey;
    public String lastSectionKey;
    public boolean hasError;
    public String token;
    public boolean exhausted;

    public HomeFeedLoader(Service service) {
        super(service);
        this.layoutManager = new ArticleLayoutManager(AppContainer.get().context, 0, 0);
    }

    @Override
    public final go.o_2<List<FeedItem>> load() {
        go.u_2<List<FeedItem>> page;
        if (FeatureFlags.isOnline()) {
            // A missing service counts as not premium, so the request still goes out without one.
            boolean subscribed = service != null && service.isPremium;
            page = new to.m_2<>(HomeFeedApi.items(1, token, null, 20, subscribed).u(cp.a_2.b), this::readPage);
        } else {
            // The cache holds one page only.
            exhausted = true;
            RelatedStoriesMapper cached = new RelatedStoriesMapper(this, 1);
            page = new to.m_2<>(go.u_2.r(HomeFeedCacheReader.INSTANCE).u(cp.a_2.b),
                    json -> ((go.o_2<List<FeedItem>>) cached.apply(json)).firstOrError());
        }
        return new to.t_2<List<FeedItem>>(page, new app.books.ResultMapper(this, 1), null).F();
    }

    private go.u_2<List<FeedItem>> readPage(JsonElement response) {
        JsonObject json = response.getAsJsonObject();
        JsonArray entries = json.has("items") && json.get("items").isJsonArray() ? json.getAsJsonArray("items") : new JsonArray();
        // Read before token is overwritten below: a null token means nothing has been fetched
        // since the last reset, so this response is the first page.
        boolean first = token == null;
        JsonElement next = json.get("token");
        token = next == null || next.isJsonNull() ? null : next.getAsString();
        // Paging stops when the server sends no further token or an empty page, so a response that
        // has a token but zero entries still ends the feed.
        exhausted = token == null || entries.size() == 0;
        // The mode chosen here decides in invokeUpdate whether this page replaces the offline
        // file; only the first page after a reset does.
        return go.u_2.r(new CacheWriteTask(this, entries, first ? 0 : 1)).t(new HomeFeedSectionParser(this, 1, new tp.d0_2()));
    }

    /** Index 0 is the first page, which replaces the offline copy. */
    @Override
    public final void invokeUpdate(JsonArray jsonArray, int mode, int position) {
        // Later pages are never written, which is why load() treats the cache as a single page; a
        // failed write goes to mu.a_2.a and the base update still runs.
        if (mode == 0) {
            try (OutputStream out = AppContainer.get().context.openFileOutput("homefeed_cache", Context.MODE_PRIVATE)) {
                out.write(jsonArray.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                mu.a_2.a(e);
            }
        }
        super.invokeUpdate(jsonArray, mode, position);
    }

    /** Articles without a region get one from layoutManager before they are shown. */
    @Override
    public final go.o_2<List<FeedItem>> prepareItems(List<FeedItem> list) {
        return super.prepareItems(list).j(new app.api.ResultMapper(this, list, 5));
    }

    @Override
    public final String getFeedType() {
        return "homefeed";
    }

    @Override
    public final boolean hasMore() {
        // An error stops further paging until reset clears hasError.
        return !exhausted && !hasError;
    }

    @Override
    public final void reset() {
        // Clearing the token makes the next readPage treat its response as the first page again,
        // so that page rewrites the cache.
        token = null;
        exhausted = false;
        hasError = false;
        initialSection = null;
        firstSection = null;
        lastSection = null;
        clearItems();
    }
}
