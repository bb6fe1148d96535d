package app.core;

import android.content.DialogInterface;

import app.util.ValueHolder;

/** Retry on the server error dialog, once per dialog (handled): the issues load again. */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper helper;
    public final ValueHolder<Boolean> handled;
    public final int mode;

    public RetryClickListener(OrderHelper helper, ValueHolder<Boolean> handled, int mode) {
        this.helper = helper;
        this.handled = handled;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handled.value) return;
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        helper.refresh();
    }
}
