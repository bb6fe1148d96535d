/*
 * Click handler bound to one ArticleDetailsView, whose mode, fixed at construction, picks one of
 * two behaviours at click time, so one class can back different clicks.
 */
package app.reading.articlepopup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * Mode 0 handles the see-more click. Any other mode forwards a paywall request with the view's
 * current article.
 */
public final class ArticleDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final ArticleDetailsView articleDetailsView;

    public ArticleDetailsClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.mode = i;
        this.articleDetailsView = articleDetailsView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ArticleDetailsView articleDetailsView = this.articleDetailsView;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                // Java evaluates && before ||, so a paywalled view always loads the follow state;
                // otherwise both requiresSubscription and canSeeMore must hold, and with neither
                // the click does nothing.
                if (articleDetailsView.requiresSubscription() && articleDetailsView.canSeeMore() || articleDetailsView.isPaywalled()) {
                    articleDetailsView.loadFollowState();
                    return;
                }
                return;
            default:
                ArticleDetailsView articleDetailsView2 = this.articleDetailsView;
                // The article is read at click time, not at construction, so the paywall request
                // carries whatever article the view holds then.
                articleDetailsView2.listener.onPaywall(articleDetailsView2.article);
                return;
        }
    }
}
