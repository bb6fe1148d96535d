/*
 * Callable whose first, second and third arguments mean different things depending on mode. Mode 0
 * fills in missing article regions for a HomeFeedLoader and returns a list unchanged. Any other
 * mode loads a page of data.
 */
package app.callbacks;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import feed.ArticleEntry;
import feed.FeedItem;
import images.RegionImages;
import paging.PageRequests;
import params.PageParams;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class FeedDispatchTask implements Callable {
    /**
     * Arguments are stored untyped and cast in call, so their types must match mode.
     */
    public FeedDispatchTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0: {
                // Scans second but returns third; articles that already hold a region are left
                // alone. Each region found is stored on the article, and its image is preloaded
                // through Glide.
                HomeFeedLoader homeFeedLoader = (HomeFeedLoader) this.first;
                List items = (List) this.second;
                List result = (List) this.third;
                Objects.requireNonNull(homeFeedLoader);
                for (FeedItem feedItem : (List<FeedItem>) items) {
                    if (feedItem instanceof ArticleEntry) {
                        Article article = ((ArticleEntry) feedItem).article;
                        if (article.region == null) {
                            ArticleRegion region = homeFeedLoader.layoutManager.findRegion(article);
                            if (region != null) {
                                article.region = region;
                                com.bumptech.glide.Glide.with(AppContainer.get().context).load(RegionImages.toImageModel(region)).preload();
                            }
                        }
                    }
                }
                return result;
            }
            default: {
                // A null id loads the first page; otherwise the page after that id is requested.
                Long id = (Long) this.first;
                Service service = (Service) this.second;
                PageParams pageParams = (PageParams) this.third;
                return id == null ? PageRequests.load(service, pageParams) : PageRequests.loadAfter(service, pageParams, id.longValue());
            }
        }
    }
}
