package app.purchases;

import com.android.billingclient.api.Purchase;

import app.billing.BillingService;
import kotlin.Unit;

/**
 * Settles one purchase the store reported: a subscription is acknowledged so the store keeps it,
 * a single purchase is consumed so it can be bought again. A settled purchase is left alone.
 */
public final class PurchaseAction implements io.reactivex.functions.Action {
    public final BillingService billingService;
    public final Purchase purchase;
    public final boolean isSubscription;

    public PurchaseAction(BillingService billingService, Purchase purchase, boolean isSubscription) {
        this.billingService = billingService;
        this.purchase = purchase;
        this.isSubscription = isSubscription;
    }

    @Override
    public void run() {
        if (isSubscription) {
            if (!purchase.isAcknowledged()) billingService.acknowledge(purchase, () -> Unit.INSTANCE);
        } else {
            billingService.consume(purchase, () -> Unit.INSTANCE);
        }
    }
}
