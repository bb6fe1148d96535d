package app.articles.model;

import app.article2.Article;

/** A feed row that leads on to the article it holds (PayloadClickListener kind 14). */
public final class ArticleModel {
    public final Article item;

    public ArticleModel(Article item) {
        this.item = item;
    }
}
