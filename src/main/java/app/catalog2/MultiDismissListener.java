package app.catalog2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import app.ui.collections2.CollectionEditDialog;

import gallery.GalleryAdapter;

import java.util.Objects;

/**
 * Variant 0 expects a CatalogPresenter, 1 and 2 a CollectionEditDialog, and any other value an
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
            case 2:
                // The dialog's subscriptions end with it.
                ((CollectionEditDialog) this.target).disposables.d();
                return;
            default:
                ArticleGallery articleGallery = (ArticleGallery) this.target;
                int i = GalleryAdapter.ImageHolder.VIEW_TYPE;
                Objects.requireNonNull(articleGallery);
                return;
        }
    }
}
