/*
 * Pages through the latest-news endpoint with a continuation token and turns each returned article
 * into a feed entry. load builds the request from the current token, and processBookmarksResponse
 * stores the next token from the reply, so pages must be loaded one after another; reset clears
 * the token to start over. The loaded flag is set when a reply carries no next token or no
 * articles array, and hasMore reports that flag.
 */
package app.callbacks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RequestBuilder;

import feed.ArticleEntry;
import feed.EndOfListItem;
import feed.FeedItem;
import json.JsonHelper;
import app.article.parse.ArticleParser;
import is.Api;

import java.util.ArrayList;
import java.util.List;

public final class BookmarksProvider extends BaseFeed {
    public final Api dataSource = new Api();
    public String token = "";
    public boolean loaded;

    public BookmarksProvider(Service service) {
        super(service);
    }

    /**
     * Marks the feed as loaded and emits a single end-of-list item; processBookmarksResponse
     * returns this when a reply has no articles array.
     */
    public final go.o_2<List<FeedItem>> loadEmptyState() {
        loaded = true;
        List<FeedItem> data = new ArrayList<>();
        data.add(new EndOfListItem());
        return go.o_2.l(data);
    }

    @Override
    public final go.o_2<List<FeedItem>> load() {
        RequestBuilder request = new RequestBuilder(this.service, "v1/publications/feed/latest-news");
        request.addParam("token", token);
        request.addParam("limit", "18");
        request.addParam("articleFields", String.valueOf(3439));
        go.u_2<JsonElement> response = request.execute().y().u(cp.a_2.b);

        return new ro.b_2<>(response, this::processBookmarksResponse);
    }

    private go.o_2<List<FeedItem>> processBookmarksResponse(JsonElement articles) {
        JsonObject result = articles.getAsJsonObject();

        // A missing nextToken becomes the empty string, which the next load sends as the token.
        token = result.has("nextToken") ? result.get("nextToken").getAsString() : "";
        if (token.isEmpty()) {
            loaded = true;
        }

        // Checked after the token is stored, so an empty reply still leaves its next token in
        // place, though loadEmptyState marks the feed loaded either way.
        if (!result.has("articles")) {
            return loadEmptyState();
        }

        List<FeedItem> data = new ArrayList<>();
        for (JsonElement item : result.getAsJsonArray("articles")) {
            data.add(new ArticleEntry(ArticleParser.parseArticle(JsonHelper.getObject(item, "Data", "data"))));
        }
        return go.o_2.l(data);
    }

    @Override
    public final void reset() {
        loaded = false;
        token = "";
    }

    @Override
    public final String getFeedType() {
        return "bookmarks";
    }

    /**
     * Returns loaded, set once a page comes without a next token or the feed is empty.
     */
    @Override
    public final boolean hasMore() {
        return loaded;
    }
}
