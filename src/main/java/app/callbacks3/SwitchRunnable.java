/*
 * Runs one of eight actions, chosen by kind, against a target object whose type the kind decides.
 * The actions reset and redraw a render view, release a library item's layout, and count article
 * reads with one-time milestone callbacks. Others emit to a highlight subject, load hub and search
 * thumbnails by blocking, rerun a search with its current query, or clear a subscription's ids and
 * post the change. A target of the wrong type fails at the cast.
 */
package app.callbacks3;

import app.api.ImageUrls;
import app.article.data.ArticleHolder;
import app.articles.ArticleViewModel;
import app.core.locator.AppContainer;
import app.events.SubscriptionEvent;
import app.bus.EventBus;
import app.hub.HubViewModel;
import app.library.LibraryItem;
import app.model.newspaper.CatalogManagerRegistry;
import app.search.SearchViewModel;
import settings.UserSettings;
import jo.Task;
import app.util.ContextUtils;

import com.google.gson.JsonArray;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.HighlightState;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchRunnable implements Task {
    /**
     * Chooses the branch and so the type the target must have; 7 and any unlisted value take the
     * default ArticleHolder branch.
     */
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object value = this.target;
        boolean singleTitle = true;
        switch (this.kind) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) value;
                BaseRenderView baseRenderView = newspaperView.renderView;
                if (baseRenderView != null) {
                    // Resets the display box, then uses postInvalidate so the redraw is queued for
                    // the UI thread, whatever thread this task runs on.
                    baseRenderView.getDisplayBox().reset();
                    newspaperView.renderView.postInvalidate();
                    return;
                }
                return;
            case 1:
                LibraryItem libraryItem = (LibraryItem) value;
                // A null item is ignored.
                if (libraryItem != null) {
                    libraryItem.layout.release();
                    return;
                }
                return;
            case 2:
                ArticleViewModel articleViewModel = (ArticleViewModel) value;
                Intrinsics.checkNotNullParameter(articleViewModel, "this$0");
                UserSettings userSettings = AppContainer.getInstance().getUserSettings();
                // Trace: a stored count of 9 becomes 10, fires onTenArticlesRead once and sets
                // article_10_reads. The 30 check comes first, so reaching 30 fires only the thirty
                // callback on that run; if the ten flag is still unset then, the read that makes
                // 31 fires the ten callback.
                int i = userSettings.prefs.getInt("article_reads_count", 0) + 1;
                // apply updates the in-memory preferences at once, so the next read sees the new
                // count even before it reaches disk.
                userSettings.prefs.edit().putInt("article_reads_count", i).apply();
                if (i >= 30 && !userSettings.prefs.getBoolean("article_30_reads", false)) {
                    articleViewModel.readListener.onThirtyArticlesRead();
                    userSettings.prefs.edit().putBoolean("article_30_reads", true).apply();
                } else if (i >= 10 && !userSettings.prefs.getBoolean("article_10_reads", false)) {
                    articleViewModel.readListener.onTenArticlesRead();
                    userSettings.prefs.edit().putBoolean("article_10_reads", true).apply();
                }
                // Set on every run, whether or not a milestone fired.
                articleViewModel.readRecorded = true;
                return;
            // Pushes an empty string to the subscribers of pendingKeys.
            case 3:
                ((HighlightState) value).pendingKeys.onNext("");
                return;
            case 4:
                HubViewModel hubViewModel = (HubViewModel) value;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                // With no current service, the hub model is left unchanged.
                Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
                if (service != null) {
                    CatalogManagerRegistry.getManager(service);
                    // blockingGet waits on the calling thread until the lookup completes.
                    hubViewModel.selectedCid = ImageUrls.getThumbnailUrl(service).blockingGet();
                    // isSingleTitle stays true when the feature flag is on or the service has
                    // exactly one title; with the flag off and 3 titles it becomes false.
                    if (!AppContainer.getInstance().getAppConfiguration().features.singleTitleMode
                            && AppContainer.getInstance().getCatalog().getTitleCount(ContextUtils.getServiceId(service)) != 1) {
                        singleTitle = false;
                    }
                    hubViewModel.isSingleTitle = singleTitle;
                    return;
                }
                return;
            case 5:
                SearchViewModel searchViewModel = (SearchViewModel) value;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Service activeService = AppContainer.getInstance().getServiceManager().getActiveService();
                if (activeService != null) {
                    // Same blocking lookup against the active service; a null result fails the
                    // not-null check with an exception.
                    Object thumbnailUrl = ImageUrls.getThumbnailUrl(activeService).blockingGet();
                    Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                    searchViewModel.thumbnailUrl = (String) thumbnailUrl;
                    String imageUrl = ImageUrls.getImageUrls(activeService).blockingGet();
                    return;
                }
                return;
            case 6:
                app.publications.hub.SearchViewModel searchResultsViewModel = (app.publications.hub.SearchViewModel) value;
                Intrinsics.checkNotNullParameter(searchResultsViewModel, "this$0");
                // Reruns the search with the query already held in the fetcher's filter.
                searchResultsViewModel.search(searchResultsViewModel.searchFetcher.filter.query);
                return;
            default:
                ArticleHolder articleHolder = (ArticleHolder) value;
                // Replaces the ids with an empty JSON array, then posts the subscription on the
                // event bus so that listeners receive it with the ids already cleared.
                articleHolder.subscription.setIdsFromJson(new JsonArray());
                EventBus.instance.post(new SubscriptionEvent(articleHolder.subscription));
                return;
        }
    }
}
