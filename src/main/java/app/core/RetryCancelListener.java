package app.core;

import android.content.DialogInterface;

import app.util.ValueHolder;

/** Cancel on the server error dialog, once per dialog (handled): the order ends unfinished. */
public final class RetryCancelListener implements DialogInterface.OnClickListener {
    public final OrderHelper helper;
    public final ValueHolder<Boolean> handled;
    public final int mode;

    public RetryCancelListener(OrderHelper helper, ValueHolder<Boolean> handled, int mode) {
        this.helper = helper;
        this.handled = handled;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handled.value) return;
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        helper.inProgress = false;
        helper.notifyResult(false);
    }
}
