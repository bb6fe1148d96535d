package events;

import app.article2.Article;

/** Posted when an article changed. */
public final class ArticleChangedEvent {
    public final Article article;

    public ArticleChangedEvent(Article article) {
        this.article = article;
    }
}
