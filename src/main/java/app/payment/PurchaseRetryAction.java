/*
 * Callback that records a monthly subscription and then reports the purchase through
 * consumePurchase, the same steps as the monthly path after acknowledge in handlePurchase. It
 * keeps the view model and purchase it was built with.
 */
package app.payment;

import com.android.billingclient.api.Purchase;

public final class PurchaseRetryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final PaymentViewModel viewModel;

    public final Purchase purchase;

    @Override
    public final Object invoke() {
        this.viewModel.analytics.trackMonthlySubscription();
        PaymentViewModel.consumePurchase(this.viewModel, this.purchase);
        return kotlin.Unit.INSTANCE;
    }

    public PurchaseRetryAction(PaymentViewModel viewModel, Purchase purchase) {
        super(0);
        this.viewModel = viewModel;
        this.purchase = purchase;
    }
}
