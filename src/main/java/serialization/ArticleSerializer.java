package serialization;

import app.article2.Article;

public final class ArticleSerializer {
    private ArticleSerializer() {
    }

    /** The article as the page script takes it: the JSON the server sent for it, or null. */
    public static String toJson(Article article) {
        return article == null || article.json == null ? "null" : article.json.toString();
    }
}
