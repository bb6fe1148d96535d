package app.core;

import android.content.DialogInterface;

import app.util.ValueHolder;

/**
 * The account dialog's positive button, once per dialog (handled): mode 0, after the remaining
 * credits were shown, loads the issues; any other mode (inactive subscription) ends the order.
 */
public final class AccountDialogPositiveListener implements DialogInterface.OnClickListener {
    public final OrderHelper helper;
    public final ValueHolder<Boolean> handled;
    public final int mode;

    public AccountDialogPositiveListener(OrderHelper helper, ValueHolder<Boolean> handled, int mode) {
        this.helper = helper;
        this.handled = handled;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handled.value) return;
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        if (mode == 0) {
            helper.refresh();
        } else {
            helper.inProgress = false;
            helper.notifyResult(false);
        }
    }
}
