/*
 * Dismisses the clicked dialog after checking that the presenter is non-null, and never calls the
 * presenter otherwise. Variant 0 and every other value behave the same; ResultConsumer uses
 * variant 1 for the Yes button of its trial-ineligible dialog.
 */
package app.catalog2;

import android.content.DialogInterface;

import java.util.Objects;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final CatalogPresenter presenter;
    public final int variant;

    public DialogDismissClickListener(CatalogPresenter catalogPresenter, int i) {
        this.variant = i;
        this.presenter = catalogPresenter;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                Objects.requireNonNull(this.presenter);
                dialogInterface.dismiss();
                return;
            default:
                Objects.requireNonNull(this.presenter);
                dialogInterface.dismiss();
                return;
        }
    }
}
