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
    public DeviceAuthorizer authorizer;
    public String activationNumber, clientNumber, pin;

    public RetryClickListener(Ref<Boolean> handled, OrderFragment fragment) {
        this.handled = handled;
        this.fragment = fragment;
    }

    /** The retry button of the activation error dialog: the activation is tried again with the same values. */
    public RetryClickListener(DeviceAuthorizer authorizer, String activationNumber, String clientNumber, String pin) {
        this(null, null);
        this.authorizer = authorizer;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.pin = pin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (authorizer != null) {
            authorizer.authorizeByActivation(activationNumber, clientNumber, pin);
            return;
        }
        if (Boolean.TRUE.equals(handled.value)) return;
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        fragment.getOrderViewModel().loadOrder();
    }
}
