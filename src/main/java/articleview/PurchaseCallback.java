package articleview;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.billing.PurchaseFlow;

/** After a purchase from the article's paywall, the source state and the article are loaded again. */
public final class PurchaseCallback implements PurchaseFlow.ResultListener {
    public final ArticleDetailsView view;

    public PurchaseCallback(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean purchased) {
        if (purchased) {
            view.loadSourceSection(view.article.source);
            view.fetchArticle(false);
        }
    }
}
