/*
 * Fills in missing article regions for a section's items, starts image preloading, and then
 * returns a result list it does not change. call skips items that are not article entries and
 * articles that already have a region. For the rest it looks up a region through the provider's
 * pager; on a hit it stores the region on the article and asks Glide to preload its image.
 */
package app.callbacks;

import com.bumptech.glide.Glide;

import app.article2.Article;
import app.article2.ArticleRegion;
import feed.ArticleEntry;
import feed.FeedItem;
import images.RegionImages;
import app.core.locator.AppContainer;

import java.util.List;
import java.util.concurrent.Callable;

public final class ImagePreloadTask implements Callable<List<FeedItem>> {
	public final HomeFeedSectionProvider provider;
	public final List items;
	public final List<FeedItem> result;

	public ImagePreloadTask(HomeFeedSectionProvider provider, List items, List<FeedItem> result) {

		this.provider = provider;
		this.items = items;
		this.result = result;
	}

	@Override
	public List<FeedItem> call() {
		for (Object item : items) {
			if (!(item instanceof ArticleEntry)) {
				continue;
			}

			Article article = ((ArticleEntry) item).article;
			if (article.region != null) {
				continue;
			}

			ArticleRegion article2 = provider.pager.findRegion(article);
			if (article2 != null) {
				article.region = article2;

				Glide.with(AppContainer.getInstance().context)
						.load(RegionImages.toImageModel(article2))
						.preload();
			}
		}

		return result;
	}
}
