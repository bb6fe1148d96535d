/*
 * Rx consumer shared by three unrelated callbacks, picked by the constructor id, each with its own
 * owner type and its own meaning for the boolean flag. Id 0 handles a payment-load error: it logs
 * it, publishes an error resource, clears loading and offers a retry. Id 1 merges a freshly loaded
 * Article into an article view and rebinds it. Any other id appends a page of feed items to an
 * article list adapter, optionally clearing the list first.
 */
package app.payment;

import android.text.TextUtils;
import android.util.Pair;

import app.article2.Article;
import app.articlelist.ArticleListAdapter;
import app.core.Resource;
import app.core.locator.AppContainer;
import errors.ErrorMapper;
import feed.FeedItem;
import hubitems.HubListItem;
import app.voting.Cancellable;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.List;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final Object owner;

    /**
     * Meaning depends on the id: the retry's loading flag for 0, a from-cache flag for 1, and a
     * reset request otherwise.
     */
    public final boolean reset;

    public final int i;

    public ResultConsumer(Object viewModel, boolean bool, int i) {
        this.i = i;
        this.owner = viewModel;
        this.reset = bool;
    }

    @Override
    public final void accept(Object obj) {
        // Each id is a separate callback; the owner's type depends on it
        switch (this.i) {
            case 0:
                PaymentViewModel this$0 = (PaymentViewModel) this.owner;
                boolean loading = this.reset;
                Throwable throwable = (Throwable) obj;

                tp.i_2.f(this$0, "this$0");
                mu.a_2.a_3 logTree = mu.a_2.a;
                logTree.o("PaymentViewModel");
                logTree.d(throwable);
                androidx.lifecycle.MutableLiveData<Resource<PaymentData>> issueState = this$0.issueState;
                tp.i_2.e(throwable, "throwable");

                issueState.setValue(ErrorMapper.toErrorResource(throwable, this$0.resourcesManager));
                this$0.isLoading.setValue(Boolean.FALSE);
                // The retry action captures the same loading flag, so accepting the retry reruns
                // loadIssueData just as the failed attempt was flagged.
                this$0.navigate(new PaywallEvent.ShowNetworkError(new ApplyStateAction(this$0, loading)));

                return;
            case 1:
                ArticleDetailsView this$02 = (ArticleDetailsView) this.owner;
                boolean fromCache = this.reset;
                Article article = (Article) obj;

                this$02.isLoading = false;
                // Loaded fields are copied onto the view's existing Article object rather than
                // replacing the reference, and zoom is reset to 0.
                Article mArticle = this$02.article;
                mArticle.zoom = 0.0f;
                mArticle.title = article.title;
                mArticle.issueLayout = article.issueLayout;
                mArticle.endPage = article.endPage;
                mArticle.byline = article.byline;
                mArticle.dateline = article.dateline;
                mArticle.lead = article.lead;
                mArticle.headline = article.headline;
                mArticle.regions = article.regions;
                mArticle.lines = article.lines;
                mArticle.hyphenatedLines = article.hyphenatedLines;
                mArticle.free = article.free;
                mArticle.columnIndex = article.columnIndex;
                mArticle.pageIndex = article.pageIndex;
                mArticle.sectionIndex = article.sectionIndex;

                // slug and issueId keep their existing values when the loaded article has them
                // null or empty.
                if (!TextUtils.isEmpty(article.slug)) {
                    mArticle.slug = article.slug;
                }
                if (!TextUtils.isEmpty(article.issueId)) {
                    mArticle.issueId = article.issueId;
                }

                mArticle.type = article.type;
                this$02.imageList = (java.util.ArrayList) mArticle.getAllRegions();
                this$02.updateImageHeader(this$02.getImageMaxWidth());
                this$02.bindHeader();
                this$02.bindBody();
                Cancellable cancellable = this$02.voteController;
                if (cancellable != null) {
                    cancellable.cancel();
                }
                // Images are re-set only when the gallery has no children yet or the flag is true,
                // so a filled gallery is not rebuilt for a non-cached load.
                if (this$02.articleImages.getChildCount() == 0 || fromCache) {
                    this$02.articleImages.setImages(this$02.imageList, this$02.activeImage, this$02.imageSource, this$02.getImageMaxWidth());
                }
                AppContainer.getInstance().getCustomProfiles().trackArticle(mArticle);
                this$02.updateActionButtons();
                return;
            default:
                ArticleListAdapter this$03 = (ArticleListAdapter) this.owner;
                boolean requestToReset = this.reset;
                List<FeedItem> data = (List) obj;

                // A reset empties the list and notifies a full change before the new page is
                // looked at.
                if (requestToReset) {
                    this$03.clearItems();
                    this$03.notifyDataSetChanged();
                }

                // An empty adapter, an empty page and an incomplete pager together show the empty
                // view and add nothing; loading and the pending action are left as they were.
                if (this$03.isEmpty() && data.size() == 0 && !this$03.pager.isComplete()) {
                    this$03.showEmptyView(true, requestToReset);
                } else {
                    this$03.hideProgress();
                    this$03.loading = false;
                    // The hub item replaces the data only when hub data exists, the pager is
                    // complete, and its items are empty or start with view type 6.
                    if (this$03.hubData == null || !this$03.pager.isComplete() || this$03.pager.getItems().size() != 0 && this$03.pager.getItems().get(0).viewType() != 6) {
                        this$03.items.addAll(data);
                        // The inserted range starts at the old size: 10 items plus a 5-item page
                        // gives start 10 and count 5, and max(0, …) keeps the start from going
                        // negative.
                        this$03.notifyItemRangeInserted(Math.max(0, this$03.items.size() - data.size()), data.size());
                        this$03.insertedRanges.c(new Pair(Integer.valueOf(Math.max(0, this$03.items.size() - data.size())), Integer.valueOf(data.size())));
                    } else {
                        this$03.items.add(new HubListItem(this$03.hubData));
                        this$03.notifyItemInserted(this$03.items.size() - 1);
                    }

                    this$03.updateFooter();
                    this$03.loading = false;
                    // Clearing the field before run() makes the action run once, and any new
                    // pending action it sets is kept.
                    Runnable runnable = this$03.pendingAction;
                    if (runnable != null) {
                        this$03.pendingAction = null;
                        runnable.run();
                    }
                }
        }
    }
}
