/*
 * Issues article requests and keeps a shared list of fetched articles paired with their ids.
 * fetchArticle loads one article by id, maps the response with cp.a_2.b and converts it with
 * JsonResultMapper.PUBLICATION_FROM_JSON. fetchArticleItems packs many ids into one GetItems
 * query. ArticleKey pairs an id with its Article and defines when two such pairs are equal.
 * ResultConsumer of type 0 appends these pairs to articleCache.
 */
package app.api;

import app.article2.Article;
import app.text.Strings;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class ArticleRequests {
    /**
     * ResultConsumer of type 0 appends one ArticleKey here for each article it receives.
     */
    public static ArrayList<ArticleKey> articleCache = new ArrayList<>();

    public static go.u_2<Article> fetchArticle(Service service, String id) {
        ApiRequest request = new ApiRequest(service, Strings.concat("v1/articles/", id));
        request.addParam("confirm", "true");
        // articleFields is sent as the decimal text of Integer.MAX_VALUE, which is 2147483647.
        request.addParam("articleFields", Integer.toString(Integer.MAX_VALUE));
        go.u_2 jsonStream = request.fetch().u(cp.a_2.b);

        return new to.r<>(jsonStream, JsonResultMapper.PUBLICATION_FROM_JSON);
    }

    public static go.u_2<JsonElement> fetchArticleItems(Service service, Collection<String> articleIds, String viewType, Map<String, String> options) {
        StringBuilder s = new StringBuilder();
        // Every id gets a comma after it, so the ids a and b give "a,b," with a trailing comma.
        for (String a : articleIds) {
            s.append(a).append(",");
        }

        ApiRequest request = new ApiRequest(service, "articles/GetItems");
        request.addParam("articles", s.toString());
        request.addParam("pages", "");
        request.addParam("options", "1");
        request.addParam("comment", "LatestByAll");
        request.addParam("viewType", viewType);

        // A null map adds nothing. Otherwise each entry becomes one more parameter, added after
        // the fixed ones.
        if (options != null) {
            for (String key : options.keySet()) {
                request.addParam(key, options.get(key));
            }
        }

        return request.fetch();
    }

    public static final class ArticleKey {
        public final String articleId;
        public final Article article;

        public ArticleKey(String k, Article a) {
            articleId = k;
            article = a;
        }

        /**
         * Two keys are equal when their ids match and the other key's article getName() equals
         * this key's article displayName. Both articles must be non-null, or the comparison throws
         * NullPointerException.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ArticleKey.class != obj.getClass()) {
                return false;
            }
            if (!((ArticleKey) obj).articleId.equals(this.articleId)) {
                return false;
            }
            if (!((ArticleKey) obj).article.getName().equals(article.displayName)) {
                return false;
            }

            return true;
        }
    }
}
