package app.bundles2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Closing the payment network-error dialog without retrying closes the payment screen too. */
public final class DismissCallback implements Function0<Unit> {
    public final PaymentOptionsFragment fragment;

    public DismissCallback(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.finishWithResult(Activity.RESULT_CANCELED, null);
        return Unit.INSTANCE;
    }
}
