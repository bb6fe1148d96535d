package app.callbacks;

import app.article2.Article;

/** Loads articles by id in batches; an article the server sends unreadable is kept as a placeholder. */
public final class ArticlesLoader {
    public final Placeholders articles = new Placeholders();

    public static final class Placeholders {
        /** An article known only by its id, marked partial until it is read in full. */
        public Article createPlaceholder(String articleId) {
            Article article = new Article();
            article.name = articleId;
            article.isPartial = true;
            return article;
        }
    }
}
