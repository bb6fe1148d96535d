/*
 * Deferred step run after CollectionItemsFeed's base preparation. Each article in result that
 * lacks a region gets the one its layout manager finds, and that region's image is preloaded
 * through Glide. The step returns flowBlocks unchanged.
 */
package app.callbacks;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.core.locator.AppContainer;
import feed.ArticleEntry;
import feed.FeedItem;
import images.RegionImages;
import layout.ArticleLayoutManager;

import java.util.List;
import java.util.concurrent.Callable;

public final class LayoutPrefetchTask implements Callable {
    public final List result;
    public final CollectionItemsFeed feed;
    public final List flowBlocks;

    public LayoutPrefetchTask(List result, CollectionItemsFeed collectionItemsFeed, List flowBlocks) {
        this.result = result;
        this.feed = collectionItemsFeed;
        this.flowBlocks = flowBlocks;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        List<FeedItem> list = this.result;
        CollectionItemsFeed collectionItemsFeed = this.feed;
        List flowBlocks = this.flowBlocks;
        tp.i_2.f(list, "$result");
        tp.i_2.f(collectionItemsFeed, "this$0");
        tp.i_2.f(flowBlocks, "$flowBlocks");
        // Only result is scanned; flowBlocks, the output of the base preparation, is passed
        // through.
        for (FeedItem feedItem : list) {
            if (feedItem instanceof ArticleEntry) {
                Article article = ((ArticleEntry) feedItem).article;
                if (article.region == null) {
                    // The feed's layoutManager must be set by now; when it is null, tp.i_2.o is
                    // called with its name and the task throws.
                    ArticleLayoutManager articleLayoutManager = collectionItemsFeed.layoutManager;
                    if (articleLayoutManager == null) {
                        tp.i_2.o("mLayoutManager");
                        throw null;
                    }
                    ArticleRegion region = articleLayoutManager.findRegion(article);
                    if (region != null) {
                        // The article object is modified in place, so the region is visible
                        // through every list that holds it.
                        article.region = region;
                        com.bumptech.glide.Glide.with(AppContainer.get().context).load(RegionImages.toImageModel(region)).preload();
                    }
                }
            }
        }
        return flowBlocks;
    }
}
