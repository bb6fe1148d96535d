package observers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.List;

import app.core.Resource;
import app.hub2.ArticleSearchLoader;
import feed.FeedItem;

/**
 * Hands each loaded page of article search results to the loader's pending load: the items from
 * the result's start offset on are the new page, and an empty page means there is no more.
 */
public final class ResultObserver implements Observer<Resource<ArticlesSearchResult>> {
    public final ArticleSearchLoader loader;
    public final int kind;

    public ResultObserver(ArticleSearchLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void onChanged(Resource<ArticlesSearchResult> resource) {
        dp.b_2<List<FeedItem>> pending = loader.pendingResult;
        if (resource instanceof Resource.Success) {
            List<FeedItem> items = resource.getData().getItems();
            List<FeedItem> page = items.subList(Math.min(resource.getData().getStartOffset(), items.size()), items.size());
            loader.loaded = !page.isEmpty();
            if (pending != null) {
                pending.onNext(page);
                pending.onComplete();
            }
        } else if (resource instanceof Resource.Failure && pending != null) {
            pending.onError(new RuntimeException(((Resource.Failure<?>) resource).message));
        }
    }
}
