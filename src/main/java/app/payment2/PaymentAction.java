/*
 * Wraps one PaywallEvent so PaymentViewModel can emit it through sendEffect; two wrappers are
 * equal when their events are equal.
 */
package app.payment2;

import app.payment.PaywallEvent;
import app.viewmodel.UiState;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentAction implements UiState {
    public final PaywallEvent paymentActionRequest;

    public final String toString() {
        return new StringBuilder("PaymentAction(paymentActionRequest=").append(this.paymentActionRequest).append(')').toString();
    }

    public PaymentAction(PaywallEvent arg1) {
        this.paymentActionRequest = arg1;
    }

    public final boolean equals(Object arg4) {
        boolean v1;
        if (this == arg4) {
            v1 = true;
        } else if (!(arg4 instanceof PaymentAction)) {
            v1 = false;
        } else if (!Intrinsics.areEqual(this.paymentActionRequest, ((PaymentAction) arg4).paymentActionRequest)) {
            v1 = false;
        } else {
            v1 = true;
        }

        return v1;
    }

    public final int hashCode() {
        // Unlike equals, hashCode dereferences the event, so a null request throws
        // NullPointerException here.
        return this.paymentActionRequest.hashCode();
    }
}
