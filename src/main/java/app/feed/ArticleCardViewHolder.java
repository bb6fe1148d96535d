/*
 * Feed row for an article card that shows either an image or a description on top. bind runs the
 * base binding, then shows imageView only when the article has a region and descriptionOnTop only
 * when it has none. isRegionMissing gives the same answer from the stored item, also counting a
 * missing item or article as missing. getImageLayoutParams sizes the image to the row's inner
 * width at a 3:2 ratio.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.article.ui.ArticlePreviewHolder;
import app.article2.Article;
import app.article2.ArticleRegion;
import app.reading.articlepopup.ArticleViewMode;
import feed.ArticleEntry;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import tp.Intrinsics;

public final class ArticleCardViewHolder extends ArticlePreviewHolder {
    public static final ArticleCardCreator CREATOR = new ArticleCardCreator();
    public TextView descriptionOnTop;

    public ArticleCardViewHolder(View itemView) {
        super(itemView);
        // Stays null if the layout has no view with this id; bind checks for that before changing
        // visibility.
        this.descriptionOnTop = (TextView)itemView.findViewById(R.id.description_ontop);
    }

    @Override
    public final void bind(Service service, ArticleEntry item, ArticleListener2 listener, ExtraParams extra, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        android.support.v4.media.b_2.e(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
        super.bind(service, item, listener, extra, articlePreviewLayoutManager, mode);
        // Unlike isRegionMissing, this reads item.article directly, so item and its article must
        // be non-null here.
        ArticleRegion region = item.article.region;
        boolean regionMissing = region == null;
        // without a region the image is hidden and the description is shown on top
        View image = this.imageView;
        if (image != null) {
            image.setVisibility(!regionMissing ? View.VISIBLE : View.GONE);
        }

        View description = this.descriptionOnTop;
        if (description != null) {
            description.setVisibility(regionMissing ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Left empty, so the base clearBindings never runs for this holder; the annotation silences
     * the lint warning about the missing super call.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void clearBindings() {
    }

    @Override
    public final boolean isRegionMissing() {
        ArticleEntry entry = this.item;
        Article article = entry != null ? entry.article : null;
        return article == null || article.region == null;
    }

    @Override
    public final ViewGroup.LayoutParams getImageLayoutParams(int maxSize, ArticleRegion bestImage) {
        Intrinsics.f(bestImage, "bestImage");
        // Inner width: a 600 px row with 20 px padding each side gives 560, and the height becomes
        // 560 * 2 / 3 = 373 after integer division. Before layout, getWidth returns 0.
        int width = this.itemView.getWidth() - this.itemView.getPaddingLeft() - this.itemView.getPaddingRight();
        View image = this.imageView;
        ViewGroup.LayoutParams params;
        if (image != null) {
            params = image.getLayoutParams();
        } else {
            params = null;
        }
        if (params == null) {
            // Both values are overwritten just below.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ViewGroup.LayoutParams iParams = params;
        // Params taken from imageView are changed in place, so the view's own object already holds
        // the new size before the caller applies it.
        iParams.width = width;
        iParams.height = width * 2 / 3;
        return iParams;
    }

    public static final class ArticleCardCreator {
    }
}
