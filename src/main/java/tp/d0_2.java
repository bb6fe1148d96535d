package tp;

import app.api.SortOrder;
import app.article.parse.ArticleParser;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import feed.ArticleEntry;
import feed.FeedItem;
import json.JsonHelper;
import query.ArticleQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The scope module of the dependency graph (also named ScopeModule and AppModule); the components build its providers themselves.
 * It is also the feed item parser: an entry is {Id, Type, Data} (either key casing), type 1 being an article.
 */
public final class d0_2 {

    /** The item of one feed entry; null for one it cannot show (an unknown type, an article without data) unless strict, which throws. */
    public FeedItem d(JsonObject entry, boolean strict) {
        int type = JsonHelper.getInt(entry, -1, "Type", "type");
        JsonObject data = JsonHelper.getObject(entry, "Data", "data");
        if (type == 1 && data != null) {
            return new ArticleEntry(ArticleParser.parseArticle(data));
        }
        if (strict) {
            throw new IllegalArgumentException("Feed entry of type " + type + " cannot be shown");
        }
        return null;
    }

    /** One page of the article search: limit articles from offset, in the given order. */
    public static go.u_2<List<FeedItem>> h(ArticleQuery query, int limit, int offset, SortOrder sort) {
        ApiRequest request = new ApiRequest(android.support.v4.media.session.d_2.d(), "v1/articles/search");
        request.addParam("q", query.text);
        request.addParam("area", query.area);
        request.addParam("limit", String.valueOf(limit));
        request.addParam("offset", String.valueOf(offset));
        request.addParam("orderBy", sort.name());
        return request.get().t(json -> {
            List<FeedItem> items = new ArrayList<>();
            for (JsonElement article : json.getAsJsonObject().getAsJsonArray("items")) {
                items.add(new ArticleEntry(ArticleParser.parseArticle(article.getAsJsonObject())));
            }
            return items;
        });
    }
}
