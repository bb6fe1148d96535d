package app.payment;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the store has acknowledged a purchase whose receipt the server processed: the purchase
 * goes on to its confirmation, and its products are reported to analytics.
 */
public final class AcknowledgeCallback implements Function0<Unit> {
    public final PaymentViewModel viewModel;
    public final Purchase purchase;

    public AcknowledgeCallback(PaymentViewModel viewModel, Purchase purchase) {
        this.viewModel = viewModel;
        this.purchase = purchase;
    }

    @Override
    public Unit invoke() {
        PaymentViewModel.proceedAfterPurchase(viewModel, false);
        PaymentViewModel.consumePurchase(viewModel, purchase);
        return Unit.INSTANCE;
    }
}
