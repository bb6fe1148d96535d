package util;

import app.api.SortOrder;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import query.SearchQuery;

/** Full-text article search requests. */
public final class SearchRequests {
    private SearchRequests() {
    }

    /** One page of hits for the query's text: limit entries from offset in the given order, as the answer's items array. */
    public static go.u_2<JsonElement> search(SearchQuery query, int limit, int offset, SortOrder sort) {
        ApiRequest request = new ApiRequest(android.support.v4.media.session.d_2.d(), "v1/articles/search");
        request.addParam("q", query.getText());
        request.addParam("limit", String.valueOf(limit));
        request.addParam("offset", String.valueOf(offset));
        request.addParam("orderBy", sort.name());
        return request.get().t(json -> json.getAsJsonObject().get("items"));
    }
}
