/*
 * Click handler for one ArticleDetailsView whose mode, fixed at construction, selects the action
 * taken on each click.
 */
package app.reading.articlepopup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * Mode 0 shows the translation disclaimer notification. Any other mode reports that login is
 * required for the view's current article.
 */
public final class TranslationClickListener implements View.OnClickListener {
    public final int mode;
    public final ArticleDetailsView articleDetailsView;

    public TranslationClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.mode = i;
        this.articleDetailsView = articleDetailsView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ArticleDetailsView articleDetailsView = this.articleDetailsView;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                // The notification is built with the view's context, a null second argument and
                // the disclaimer string, and is shown at once.
                articleDetailsView.getUserNotification().build(articleDetailsView.getContext(), null, articleDetailsView.getContext().getString(R.string.translation_disclaimer)).show();
                return;
            default:
                ArticleDetailsView articleDetailsView2 = this.articleDetailsView;
                // The article is read at click time, so the login request names the article the
                // view shows at that moment.
                articleDetailsView2.listener.onLoginRequired(articleDetailsView2.article);
                return;
        }
    }
}
