package app.bundles2;

import app.payment.PaywallEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "Try again" of the payment network-error dialog: runs the action that failed once more. */
public final class ShowNetworkErrorCallback implements Function0<Unit> {
    public final PaymentOptionsFragment fragment;
    public final PaywallEvent.ShowNetworkError event;

    public ShowNetworkErrorCallback(PaymentOptionsFragment fragment, PaywallEvent.ShowNetworkError event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public Unit invoke() {
        if (!fragment.isFinishing()) event.callback.invoke();
        return Unit.INSTANCE;
    }
}
