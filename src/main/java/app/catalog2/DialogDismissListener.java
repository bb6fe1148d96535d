/*
 * Runs a dismiss callback chosen by variant, casting target when the dialog closes. Variant 0
 * calls CatalogPresenter.onDialogDismissed, and any other value calls
 * ArticleText.onDialogDismissed. ResultConsumer attaches variant 0 to the ineligibility dialog it
 * shows when the Quadruple's Boolean is true.
 */
package app.catalog2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.view.ArticleText;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int variant;

    public DialogDismissListener(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                ((CatalogPresenter) this.target).onDialogDismissed();
                return;
            default:
                ArticleText articleText = (ArticleText) this.target;
                int i = ArticleText.TEXT_MODE;
                articleText.onDialogDismissed();
                return;
        }
    }
}
