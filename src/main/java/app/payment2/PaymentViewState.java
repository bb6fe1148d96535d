package app.payment2;

import app.core.AccountDetailsEvent;
import app.core.Resource;
import app.payment.PaymentData;
import app.viewmodel.AccountViewState;

/** The payment screen's state: the payment data as it loads, and the outcome of the last purchase check. */
public final class PaymentViewState implements AccountViewState {
    public final Resource<PaymentData> paymentState;
    public final AccountDetailsEvent purchaseResult;

    public PaymentViewState(Resource<PaymentData> paymentState) {
        this(paymentState, null);
    }

    public PaymentViewState(Resource<PaymentData> paymentState, AccountDetailsEvent purchaseResult) {
        this.paymentState = paymentState;
        this.purchaseResult = purchaseResult;
    }

    public static PaymentViewState copy(PaymentViewState state, AccountDetailsEvent purchaseResult) {
        return new PaymentViewState(state.paymentState, purchaseResult);
    }
}
