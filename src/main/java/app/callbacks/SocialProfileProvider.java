/*
 * Loads a social profile's article feed page by page, using the string token from PagedProvider.
 * load requests 20 articles after pageToken, then stores the reply's nextToken; the feed is marked
 * exhausted when that token is missing or unchanged. prepareItems fills in missing article regions
 * through layoutManager, so layoutManager must be set before prepareItems runs.
 */
package app.callbacks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RequestBuilder;

import app.article2.Article;
import feed.ArticleEntry;
import feed.FeedItem;
import json.JsonHelper;
import layout.ArticleLayoutManager;
import app.article.parse.ArticleParser;
import profile.ProfileResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SocialProfileProvider extends PagedProvider {
    public ArticleLayoutManager layoutManager;
    public ProfileResponse socialProfile;
    public final boolean cacheEnabled;

    public SocialProfileProvider(Service service, ProfileResponse profile) {
        super(service);

        this.socialProfile = profile;
        this.cacheEnabled = true;

        androidx.lifecycle.z_2.l.injectPageNav(this);
    }

    @Override
    public final go.o_2<List<FeedItem>> load() {
        RequestBuilder request = new RequestBuilder(android.support.v4.media.session.d_2.d(),
                "social/profiles/" + URLEncoder.encode(socialProfile.id).replace("+", "%20") + "/feed");
        request.addParam("direction", "1");
        request.addParam("token", pageToken);
        request.addParam("pageSize", String.valueOf(20));
        request.addParam("bookmarkId", null);
        // cacheEnabled is always true here, so every request is built with useCache on.
        request.useCache = cacheEnabled;
        go.u_2<JsonElement> response = request.execute().y().u(cp.a_2.b);

        return new to.r<>(response, (JsonElement to) -> {
            JsonObject json = to.getAsJsonObject();
            String nextToken = json.has("nextToken") ? json.get("nextToken").getAsString() : null;
            // For example, with pageToken 0 and nextToken 0 the feed is exhausted and the token
            // stays; a nextToken of 40 moves the token on.
            exhausted = nextToken == null || nextToken.equals(pageToken);

            if (!exhausted) {
                pageToken = nextToken;
            }

            List<FeedItem> result = new ArrayList<>();
            // A reply without articles gives an empty list.
            if (json.has("articles")) {
                for (JsonElement item : json.getAsJsonArray("articles")) {
                    result.add(new ArticleEntry(ArticleParser.parseArticle(JsonHelper.getObject(item, "Data", "data"))));
                }
            }

            return result;
        }).F();
    }

    @Override
    public final HashMap<String, String> getRequestParams() {
        return new SocialProfileParams(this);
    }

    @Override
    public final String getFeedType() {
        return "profile";
    }

    @Override
    public final go.o_2<List<FeedItem>> prepareItems(List<FeedItem> items) {
        return super.prepareItems(items).j(feed -> {
            for (FeedItem item : items) {
                if (item instanceof ArticleEntry) {
                    Article article = ((ArticleEntry) item).article;
                    // Only articles lacking a region are looked up; if the lookup finds nothing,
                    // the region stays null.
                    if (article.region == null) {
                        article.region = layoutManager.findRegion(article);
                    }
                }
            }

            return go.o_2.l(feed);
        });
    }

}
