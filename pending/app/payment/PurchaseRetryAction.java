package app.payment;

import com.android.billingclient.api.Purchase;

/**
 * Always reports a monthly subscription, whatever was bought, then reports the purchase's products
 * through consumePurchase.
 */
public final class PurchaseRetryAction extends tp.k_2 implements sp.a_2 {
    public final PaymentViewModel viewModel;

    public final Purchase purchase;

    @Override
    public final Object invoke() {
        this.viewModel.analytics.trackMonthlySubscription();
        PaymentViewModel.consumePurchase(this.viewModel, this.purchase);
        return gp.m_2.a;
    }

    public PurchaseRetryAction(PaymentViewModel viewModel, Purchase purchase) {
        super(0);
        this.viewModel = viewModel;
        this.purchase = purchase;
    }
}
