/*
 * Handles a button in an order dialog, guarded by a shared Ref flag. Kind 0 reports a failed
 * result and clears inProgress; any other kind only dismisses the dialog and does not notify the
 * presenter.
 */
package app.core;

import android.content.DialogInterface;

public final class ConfirmClickHandler implements DialogInterface.OnClickListener {

    public final Ref flag;

    public final int kind;

    public final OrderHelper presenter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.kind) {
            case 0:
                // The flag is set before the finishing check, so a click while the activity
                // finishes uses up the flag and does nothing else.
                if (!(Boolean) this.flag.value) {
                    this.flag.value = Boolean.TRUE;
                    if (!this.presenter.activity.isFinishing()) {
                        dialogInterface.dismiss();
                        this.presenter.inProgress = false;
                        this.presenter.notifyResult(false);
                    }
                }
                return;
            default:
                // Here the flag is set only while the activity is still running, so a click during
                // finishing leaves it false.
                if (!(Boolean) this.flag.value && !this.presenter.activity.isFinishing()) {
                    this.flag.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                }
                return;
        }
    }

    public ConfirmClickHandler(OrderHelper orderHelper, Ref ref, int i) {

        this.kind = i;
        this.presenter = orderHelper;
        this.flag = ref;
    }
}
