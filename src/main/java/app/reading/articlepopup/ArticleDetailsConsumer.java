/*
 * RxJava Consumer bound to one ArticleDetailsView. Mode 0 takes a ServiceEventX and rebinds the
 * view to the event's service; any other mode takes a ProfileResponse as the view's follow state
 * and redraws the follow button. The item's type must match the mode, or the cast throws
 * ClassCastException.
 */
package app.reading.articlepopup;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.Objects;

import profile.ProfileResponse;
import app.events.ServiceEventX;

public final class ArticleDetailsConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final ArticleDetailsView articleDetailsView;

    public ArticleDetailsConsumer(ArticleDetailsView articleDetailsView, int i) {
        this.mode = i;
        this.articleDetailsView = articleDetailsView;
    }

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0:
                ArticleDetailsView articleDetailsView = this.articleDetailsView;
                ServiceEventX eventX = (ServiceEventX) object;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                Objects.requireNonNull(articleDetailsView);
                // The service is stored before the source section reloads and the body rebinds, so
                // those calls run after the field holds the new service.
                articleDetailsView.service = eventX.service;
                articleDetailsView.loadSourceSection(articleDetailsView.article.source);
                // Without a required login the body and action buttons are left as they are; only
                // the source section is reloaded.
                if (articleDetailsView.needsLogin()) {
                    articleDetailsView.bindBody();
                    articleDetailsView.updateActionButtons();
                    return;
                }
                return;
            default:
                ArticleDetailsView articleDetailsView2 = this.articleDetailsView;
                // The follow state is stored before the button is bound, so the redraw uses the
                // new response.
                articleDetailsView2.followState = (ProfileResponse) object;
                articleDetailsView2.bindFollowButton();
                return;
        }
    }
}
