/*
 * Pages through the items of one collection belonging to a profile. load requests
 * users/{profileId}/collections/{id}/items with startToken and a limit of 18, then maps the
 * response with DispatchingFunction; reset clears startToken back to empty. prepareItems adds a
 * region lookup and image preload on top of the base preparation, and that step needs
 * layoutManager to be set.
 */
package app.callbacks;

import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingFunction;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import feed.FeedItem;
import layout.ArticleLayoutManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CollectionItemsFeed extends BaseFeed {
    /**
     * Not assigned in this class; LayoutPrefetchTask throws if it is still null when items are
     * prepared.
     */
    public ArticleLayoutManager layoutManager;
    public final Collection collection;
    public boolean more;
    public final String profileId;
    public final boolean useAuth;
    public final boolean embedded;
    public String startToken;
    public final boolean enabled;

    /**
     * Defaults to an authenticated, non-embedded feed.
     */
    public CollectionItemsFeed(Service service, String profileId, Collection collection) {
        this(service, profileId, collection, true, false);
    }

    public CollectionItemsFeed(Service service, String profileId, Collection collection, boolean useAuth, boolean embedded) {
        super(service);
        this.profileId = profileId;
        this.collection = collection;
        this.useAuth = useAuth;
        this.embedded = embedded;
        this.startToken = "";
        this.enabled = true;
        Objects.requireNonNull(AppContainer.get());
        androidx.lifecycle.z_2.l.injectArticleLinks(this);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sent with missing-article lookups in fetchArticlesByIds.
     */
    @Override // app.callbacks.BaseFeed
    public final String getFeedType() {
        return "bookmarks";
    }

    @Override // app.callbacks.BaseFeed
    public final boolean hasMore() {
        return this.more;
    }

    @Override // app.callbacks.BaseFeed
    public final go.o_2<List<FeedItem>> load() {
        String profileId = this.profileId;
        Collection collection = this.collection;
        String collectionId = collection != null ? collection.id : null;
        boolean useAuth = this.useAuth;
        String startToken = this.startToken;
        // The profile id is URL-encoded with spaces turned into %20 instead of +, so "a b" becomes
        // "a%20b"; a null profileId becomes the text "null".
        ApiRequest request = new ApiRequest(android.support.v4.media.session.d_2.d(),
                android.support.v4.media.b_2.a("users/").append(URLEncoder.encode(String.valueOf(profileId)).replace("+", "%20"))
                        .append("/collections/").append(URLEncoder.encode(collectionId)).append("/items").toString());
        request.addParam("useContentProxy", "true");
        // An empty token requests the first page.
        request.addParam("startToken", startToken);
        request.addParam("limit", "18");
        request.useAuth = useAuth;
        go.u_2 single = request.execute().y().u(cp.a_2.b);
        DispatchingFunction mapper = new DispatchingFunction(this, 10);
        return new ro.b_2(single, mapper);
    }

    /**
     * Every article lookup from this feed carries socialProfileId.
     */
    @Override // app.callbacks.BaseFeed
    public final HashMap<String, String> getRequestParams() {
        kotlin.Pair[] pairs = new kotlin.Pair[1];
        String profileId = this.profileId;
        pairs[0] = new kotlin.Pair<>("socialProfileId", profileId);
        return kotlin.collections.MapsKt.hashMapOf(pairs);
    }

    @Override // app.callbacks.BaseFeed
    public final go.o_2<List<FeedItem>> prepareItems(List<FeedItem> list) {
        tp.i_2.f(list, "result");
        // The base preparation runs first. LayoutPrefetchTask then receives the original list.
        return super.prepareItems(list).j(flowBlocks -> new so.p_2<List<FeedItem>>(new LayoutPrefetchTask(list, this, flowBlocks)));
    }

    /**
     * Only the token is cleared; more keeps its value.
     */
    @Override // app.callbacks.BaseFeed
    public final void reset() {
        this.startToken = "";
    }
}
