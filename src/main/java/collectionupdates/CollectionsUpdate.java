package collectionupdates;

import app.article2.Article;

/** A request that changes which collections an article is in. */
public final class CollectionsUpdate {
    public final Article article;

    public CollectionsUpdate(Article article) {
        this.article = article;
    }
}
