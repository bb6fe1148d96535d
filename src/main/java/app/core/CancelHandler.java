/*
 * Handles cancellation of an order dialog: if the shared flag is still false, it sets the flag,
 * dismisses the dialog and calls notifyResult(false), and it does not touch inProgress.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelHandler implements DialogInterface.OnCancelListener {

    public final Ref flag;

    public final OrderHelper presenter;

    public CancelHandler(OrderHelper presenter, Ref ref) {

        this.presenter = presenter;
        this.flag = ref;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        if (!(Boolean) this.flag.value) {
            this.flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            this.presenter.notifyResult(false);
        }
    }
}
