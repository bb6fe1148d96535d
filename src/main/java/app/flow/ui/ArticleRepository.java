package app.flow.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.api.ArticleRequests;
import app.article.parse.ArticleParser;
import app.article2.Article;
import app.core.locator.AppContainer;
import io.reactivex.Single;

/** Articles fetched from the server by their ids. */
public final class ArticleRepository {
    public Service getDefaultService() {
        return AppContainer.getInstance().getServiceRepository().getDefaultService();
    }

    /** The articles found, in the order the server lists them; ids it does not know are left out. */
    public Single<List<Article>> getArticles(Set<String> ids, Service service) {
        return Single.wrap(ArticleRequests.fetchArticleItems(service, ids, null, null)).map(json -> {
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            List<Article> articles = new ArrayList<>();
            for (JsonElement item : items) {
                if (item.isJsonObject()) articles.add(ArticleParser.parseArticle(item.getAsJsonObject()));
            }
            return articles;
        });
    }
}
