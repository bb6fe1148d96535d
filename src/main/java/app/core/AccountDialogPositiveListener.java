package app.core;

import android.content.DialogInterface;

import app.util.ValueHolder;

/**
 * A button of the account or server-error dialogs, once per dialog (handled): mode 0 (confirm,
 * retry) loads the issues; any other mode (cancel, inactive subscription) ends the order.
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
