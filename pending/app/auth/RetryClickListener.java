package app.auth;

import android.content.DialogInterface;

import app.actions.OrderFragment;
import app.core.Ref;

/**
 * The retry button of the order error dialog. The flag is shared with the cancel button, so only
 * the first of the two buttons acts; retry loads the order again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final Ref<Boolean> handled;
    public final OrderFragment fragment;

    public RetryClickListener(Ref<Boolean> handled, OrderFragment fragment) {
        this.handled = handled;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Boolean.TRUE.equals(handled.value)) return;
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        fragment.getOrderViewModel().loadOrder();
    }
}
