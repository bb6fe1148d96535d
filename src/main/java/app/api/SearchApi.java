/*
 * Builds full-text search requests: suggestions and topics from the recommendation endpoint,
 * listing and removing history, and a Suggestion value type. Each method creates an ApiRequest,
 * sets its query parameters and returns the GET result, mapped for the methods that return lists.
 */
package app.api;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;

import java.util.List;

import analytics.AnalyticsResponseMapper;
import search.SearchHistoryItem;

public final class SearchApi {

    /**
     * Uses the same endpoint and parameters as fetchTopics, but on the default service, with the
     * reply mapped by JsonResultMapper.ARTICLE_LIST.
     */
    public static go.u_2<List<Suggestion>> recommendations(String query, int maxSize) {

        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "fts/GetRecommendation");
        request.addParam("pattern", query);
        request.addParam("rowCount", String.valueOf(maxSize));
        return request.get().t(JsonResultMapper.ARTICLE_LIST);
    }

    /** The topics recommended for the query, at most pageSize of them; an empty query gives the trending ones. */
    public static go.u_2<List<search.ArticleTopic>> fetchTopics(String query, com.evsanor.pressreader.android.core.Service service, int pageSize) {
        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "fts/GetRecommendation");
        request.addParam("pattern", query);
        request.addParam("rowCount", String.valueOf(pageSize));
        // The reply must be a JSON array. A reply that is not an array, or an element that is an
        // object or array, makes getAsJsonArray or getAsString throw inside this mapping.
        return request.get().t(json -> {
            List<search.ArticleTopic> topics = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement topic : json.getAsJsonArray()) {
                topics.add(new search.ArticleTopic(topic.getAsString()));
            }
            return topics;
        });
    }

    public static go.b_2 removeHistory(int searchArea) {

        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "fts/RemoveHistory");
        // Only SearchArea is sent, and removal goes through a GET request.
        request.addParam("SearchArea", String.valueOf(searchArea));
        return new oo.k_2<>(request.get());
    }

    public static go.u_2<List<SearchHistoryItem>> history(String query, int searchArea, int rowCount) {

        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "fts/GetHistory");
        // useContentProxy is always sent as "true", ahead of the area, pattern and row limit.
        request.addParam("useContentProxy", String.valueOf(true));
        request.addParam("SearchArea", String.valueOf(searchArea));
        request.addParam("pattern", query);
        request.addParam("rowCount", String.valueOf(rowCount));

        // The reply is mapped by AnalyticsResponseMapper.ARRAY_STRING_MAPPER.
        return request.get().t(AnalyticsResponseMapper.ARRAY_STRING_MAPPER);
    }

    /**
     * toString falls back to Object's default class-name and hash form when text is null or empty.
     */
    public static final class Suggestion {

        public String text;

        public Suggestion(String str) {
            text = str;
        }

        @Override
        public final String toString() {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return super.toString();
        }
    }
}
