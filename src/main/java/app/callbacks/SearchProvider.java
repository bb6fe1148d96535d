/*
 * Pages through search results for a query, online through the search API and offline through
 * FullTextSearchTask. Online, load asks for 20 results from the current offset, sorted by
 * relevance, then advances offset. It passes the hits to fetchMissingArticles, which turns region
 * hits into article ids and fetches those articles. searchActive and offset are shared with the
 * offline task, and reset clears both.
 */
package app.callbacks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.api.SortOrder;
import core.FeatureFlags;
import feed.FeedItem;
import app.core.locator.AppContainer;
import query.SearchQuery;
import util.SearchRequests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class SearchProvider extends BaseFeed {
    public final SearchQuery searchParams;
    public boolean searchActive;
    public int offset;

    public SearchProvider(Service service, SearchQuery query) {
        super(service);
        searchParams = query;
    }

    @Override
    public final go.u_2<List<FeedItem>> fetchMissingArticles(JsonArray jsonItemsForPreload, HashMap<String, String> context) {
        HashSet<String> articleIds = new HashSet<>();

        for (JsonElement item : jsonItemsForPreload) {
            JsonObject obj = item.getAsJsonObject();
            // Only hits with a non-null RegionId are rewritten in place to that Id with Type 1 and
            // collected; the set drops repeated ids.
            if (obj.get("RegionId") != null && !obj.get("RegionId").isJsonNull()) {
                String regionId = obj.get("RegionId").getAsString();

                obj.addProperty("Id", regionId);
                obj.addProperty("Type", 1);

                articleIds.add(regionId);
            }
        }

        return mapToItems(fetchArticlesByIds(articleIds, context).u(cp.a_2.b).t(JsonElement::getAsJsonArray));
    }

    @Override
    public final go.o_2<List<FeedItem>> load() {
        // The online path needs both connectivity and offline mode turned off in the user
        // settings.
        if (FeatureFlags.isOnline() && !AppContainer.getInstance().getUserSettings().isOfflineMode()) {
            go.u_2<JsonElement> response = SearchRequests.search(searchParams, 20, offset, SortOrder.Relevance)
                    .y()
                    .u(cp.a_2.b);
            return new ro.b_2<>(response, (JsonElement json) -> {
                JsonArray items = json.getAsJsonArray();
                offset += items.size();
                // An empty page sets searchActive, which hasMore returns.
                searchActive = items.size() == 0;
                return fetchMissingArticles(items, getRequestParams()).F();
            });
        } else {
            return new so.p_2<>(new FullTextSearchTask(this));
        }
    }

    @Override
    public final void reset() {
        searchActive = false;
        offset = 0;
    }

    @Override
    public final HashMap<String, String> getRequestParams() {
        return new SearchParams();
    }

    @Override
    public final String getFeedType() {
        return "search";
    }

    @Override
    public final boolean hasMore() {
        return searchActive;
    }
}
