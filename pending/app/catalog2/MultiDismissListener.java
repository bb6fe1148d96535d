package app.catalog2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import gallery.GalleryAdapter;
import gallery.GalleryView;

import java.util.Objects;

import viewer.ArticleViewer;
import viewer.PageViewer;

/**
 * Variant 0 expects a CatalogPresenter, 1 an ArticleViewer, 2 a PageViewer, and any other value an
 * ArticleGallery. The target is cast on dismiss.
 */
public final class MultiDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int variant;

    public MultiDismissListener(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                ((CatalogPresenter) this.target).onDialogDismissed();
                return;
            case 1:
                ArticleViewer articleViewer = (ArticleViewer) this.target;
                // Calls d() on the viewer's disposables first, then on the gallery's and the page
                // holder owner's. A null gallery or holder stops the chain there.
                articleViewer.disposables.d();
                GalleryView galleryView = articleViewer.galleryView;
                if (galleryView != null) {
                    galleryView.disposables.d();
                    GalleryView.PageHolder pageHolder = galleryView.pageHolder;
                    if (pageHolder != null) {
                        pageHolder.owner.disposables.d();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((PageViewer) this.target).disposables.d();
                return;
            default:
                ArticleGallery articleGallery = (ArticleGallery) this.target;
                int i = GalleryAdapter.ImageHolder.VIEW_TYPE;
                Objects.requireNonNull(articleGallery);
                return;
        }
    }
}
