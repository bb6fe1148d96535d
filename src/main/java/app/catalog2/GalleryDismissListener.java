/*
 * Runs a dismiss callback chosen by variant, casting target when the dialog closes. Variant 0
 * calls CatalogPresenter.onDialogDismissed. Any other variant casts target to ArticleGallery and
 * only checks that it is non-null. A null or wrongly typed target therefore fails at dismissal,
 * and a valid gallery is left untouched.
 */
package app.catalog2;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import java.util.Objects;

public final class GalleryDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int variant;

    public GalleryDismissListener(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                ((CatalogPresenter) this.target).onDialogDismissed();
                return;
            default:
                ArticleGallery articleGallery = (ArticleGallery) this.target;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                Objects.requireNonNull(articleGallery);
                return;
        }
    }
}
