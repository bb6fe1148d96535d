package app.billing;

import java.util.List;

/** Receives the store's product details for a query. */
public interface ProductInfoListener {
    void onProductInfo(BillingStatus billingStatus, List list);
}
