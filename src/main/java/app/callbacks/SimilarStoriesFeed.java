/*
 * Pages through stories similar to one article via articles/{name}/similars, 20 at a time starting
 * at offset, and maps the response with CallbackDispatcher. Lookups for missing articles use the
 * feed type profile.
 */
package app.callbacks;

import app.api.HomeFeedApi;
import app.article2.Article;
import app.core.locator.AppContainer;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import feed.FeedItem;

import java.util.List;

public final class SimilarStoriesFeed extends PagedProvider implements Cloneable {
    public Article article;
    public int offset;

    public SimilarStoriesFeed(Article article) {
        super(android.support.v4.media.session.d_2.d());
        this.article = article;
    }

    /**
     * Falls back to a page count of 0 when no article is set; the count fills the similar_stories
     * string resource.
     */
    public final String getSimilarStoriesTitle() {
        int pageCount;
        Article article = this.article;
        if (article != null) {
            pageCount = article.pageCount;
        } else {
            pageCount = 0;
        }
        return AppContainer.get().context.getString(R.string.similar_stories, Integer.valueOf(pageCount));
    }

    @Override // app.callbacks.BaseFeed
    public final String getFeedType() {
        return "profile";
    }

    @Override // app.callbacks.BaseFeed
    public final go.o_2<List<FeedItem>> load() {
        Service service = this.service;
        int offset = this.offset;
        // article must be non-null here, unlike in getSimilarStoriesTitle.
        String name = this.article.getName();
        Object api = HomeFeedApi.cacheLock;
        String path = String.format("articles/%s/similars", name);
        ApiRequest request = new ApiRequest(service, path);
        request.addParam("limit", String.valueOf(20));
        // offset is read as is; nothing in this class advances it.
        request.addParam("offset", String.valueOf(offset));
        go.u_2 single = request.execute().y().u(cp.a_2.b);
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 11);
        return new to.m_2<>(single, dispatcher).F();
    }
}
