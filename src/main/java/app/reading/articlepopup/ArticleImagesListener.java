/*
 * Listener passed to ArticleImages for one ArticleDetailsView: a tapped image region is forwarded
 * to that view's image gallery. It also declares OrderHelper.OrderCallback, whose methods it does
 * not override here.
 */
package app.reading.articlepopup;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import app.core.OrderHelper;
import app.article2.ArticleRegion;

public final class ArticleImagesListener implements ArticleImages.ImageListener, OrderHelper.OrderCallback {
    public final ArticleDetailsView articleDetailsView;

    public ArticleImagesListener(ArticleDetailsView articleDetailsView) {
        this.articleDetailsView = articleDetailsView;
    }

    @Override
    public final void onImageClick(ArticleRegion article) {
        ArticleDetailsView articleDetailsView = this.articleDetailsView;
        ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
        articleDetailsView.showImageGallery(article);
    }
}
