/*
 * Item-list operator for BaseFeed.replaceArticle. An ArticleEntry whose article name equals the
 * stored article's displayName becomes a new ArticleEntry wrapping the stored article; every other
 * item, including non-article items, passes through unchanged.
 */
package app.callbacks;

import app.article2.Article;
import feed.ArticleEntry;
import feed.FeedItem;

import java.util.function.UnaryOperator;

public final class ArticleUpdater implements UnaryOperator {
    public final Article article;

    public ArticleUpdater(Article article) {
        this.article = article;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Article article = this.article;
        FeedItem feedItem = (FeedItem) obj;
        return ((feedItem instanceof ArticleEntry) && ((ArticleEntry) feedItem).article.getName().equals(article.displayName)) ? new ArticleEntry(article) : feedItem;
    }
}
