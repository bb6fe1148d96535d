package purchase;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.List;

/** What the app store says about buying: the products it sells, a running store subscription, a free trial. */
public final class PurchaseState {
    /** A trial without its own length runs for a week, as a subscription offer without a promotion does. */
    static final int DEFAULT_TRIAL_DAYS = 7;

    public final List<IapProduct> products;
    public final boolean canPurchase;
    public final boolean isSubscribed;
    public final boolean hasFreeTrial;
    public final int freeTrialDays;

    public PurchaseState(List<IapProduct> products) {
        this.products = products;
        this.canPurchase = !products.isEmpty();
        Date now = new Date();
        boolean subscribed = false;
        boolean trial = false;
        for (IapProduct product : products) {
            if (!product.isSubscription) continue;
            if (product.expirationDate != null && product.expirationDate.after(now)) subscribed = true;
            if (product.isTrialAvailable) trial = true;
        }
        this.isSubscribed = subscribed;
        this.hasFreeTrial = trial && !subscribed;
        this.freeTrialDays = hasFreeTrial ? DEFAULT_TRIAL_DAYS : 0;
    }
}
