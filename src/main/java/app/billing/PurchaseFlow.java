package app.billing;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import java.util.Collections;

import app.core.OrderHelper;

/**
 * A purchase of a publication started from the app: the store's product for the publication is
 * bought through the billing service, and the listeners learn whether the item was bought.
 */
public final class PurchaseFlow {
    public interface ResultListener {
        void onResult(boolean purchased);
    }

    public static final class Options {
        public boolean showBundles;
    }

    public final Activity activity;
    public final BillingService billing;
    public final Options options = new Options();
    public final io.a_2 disposables = new io.a_2();
    public OrderHelper.OrderCallback onComplete;
    public boolean autoClose;
    public Runnable onCancel;
    public ResultListener onPurchase;
    public String cid;
    public Service service;

    public PurchaseFlow(Activity activity, BillingService billing) {
        this.activity = activity;
        this.billing = billing;
    }

    public void setup(String cid, Service service) {
        this.cid = cid;
        this.service = service;
    }

    /** Looks the publication's product up in the store and buys it; without one the flow is cancelled. */
    public void start() {
        billing.connect();
        billing.listener = (purchase, wentThrough) -> {
            finish(purchase != null && wentThrough);
            return kotlin.Unit.INSTANCE;
        };
        disposables.b(billing.queryProducts(Collections.singletonList(cid)).B(products -> {
            if (products.isEmpty()) {
                finish(false);
                return;
            }
            try {
                billing.launchPurchase(activity, products.get(0));
            } catch (IllegalStateException e) {
                finish(false);
            }
        }, error -> finish(false)));
    }

    private void finish(boolean purchased) {
        if (autoClose) cancel();
        if (onPurchase != null) onPurchase.onResult(purchased);
        if (!purchased && onCancel != null) onCancel.run();
    }

    /** Stops the flow and lets go of the store connection. */
    public void cancel() {
        disposables.d();
        billing.release();
    }
}
