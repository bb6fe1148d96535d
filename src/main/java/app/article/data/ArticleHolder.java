package app.article.data;

import app.article2.Article;

/** Holds the article whose collection membership an action changes. */
public class ArticleHolder {
    public final Article subscription;

    public ArticleHolder(Article subscription) {
        this.subscription = subscription;
    }
}
