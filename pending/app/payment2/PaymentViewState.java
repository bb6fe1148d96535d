package app.payment2;

import app.core.Resource;
import app.payment.PaymentData;
import app.viewmodel.AccountViewState;

/** The payment screen's state: the payment data as it loads. */
public final class PaymentViewState implements AccountViewState {
    public final Resource<PaymentData> paymentState;

    public PaymentViewState(Resource<PaymentData> paymentState) {
        this.paymentState = paymentState;
    }
}
