/*
 * Serves a fixed list of feed items given at construction, with no service and no network. load
 * emits the held items as they are. replaceArticle swaps in an article that matches by
 * displayName, in both the article list and the item list.
 */
package app.callbacks;

import app.article2.Article;
import feed.ArticleEntry;
import feed.FeedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StaticFeedProvider extends BaseFeed {

    public StaticFeedProvider(List<? extends Article> articles, List<? extends FeedItem> data) {
        super(null);
        this.articles = (List<Article>) articles;
        // The lists are cast, not copied, so the caller's lists are this feed's state until
        // replaceArticle rebuilds them.
        this.items = (List<FeedItem>) data;
    }

    @Override
    public final void replaceArticle(Article article) {
        List<Article> articles = new ArrayList<>(this.articles.size());
        for (Article a : this.articles) {
            if (Objects.equals(a.displayName, article.displayName))
                a = article;

            articles.add(a);
        }
        this.articles = articles;

        // Only article entries survive the rebuild; items of any other type are dropped from
        // items.
        List<ArticleEntry> entries = new ArrayList<>();
        for (FeedItem item : this.items) {
            if (item instanceof ArticleEntry) {
                entries.add((ArticleEntry) item);
            }
        }

        List<FeedItem> data = new ArrayList<>(entries.size());
        for (ArticleEntry entry : entries) {
            if (Objects.equals(entry.article.displayName, article.displayName))
                entry = new ArticleEntry(article);

            data.add(entry);
        }
        this.items = data;
    }

    @Override
    public final go.o_2<List<FeedItem>> load() {
        return go.o_2.l(this.items);
    }

    @Override
    public final boolean hasMore() {
        return true;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final String getFeedType() {
        return "";
    }
}
