/*
 * Holds the catalog's bundle state, taken from the subscription manager, and a subscriptions state
 * that starts as loading. Each bundle state that has data leads to a store query for the bundles'
 * product ids, whose result or error replaces the subscriptions state.
 */
package repositories;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingService;
import app.bundles.SubscriptionManager;
import app.core.Resource;

/** The catalog's bundles, and the store purchases of their products. */
public final class BundleRepository {
    public final SubscriptionManager manager;
    public final BillingService billing;
    public final dp.a_2<Resource<List<Bundle>>> bundles;
    public final dp.a_2<Resource<List<Purchase>>> subscriptions = dp.a_2.u(new Resource.Loading<>());
    public final io.a_2 disposables = new io.a_2();

    public BundleRepository(SubscriptionManager manager, BillingService billing) {
        this.manager = manager;
        this.billing = billing;
        this.bundles = manager.bundlesState;
        // Each loaded bundle list asks the store for the purchases of its products.
        disposables.b(bundles.o(state -> {
            if (state.getData() == null) {
                return;
            }
            // Bundles without a product id are left out, so a list with no product ids still
            // queries, with an empty list.
            List<String> productIds = new ArrayList<>();
            for (Bundle bundle : state.getData()) {
                if (bundle.productId != null) productIds.add(bundle.productId);
            }
            // A failure keeps the error's message, or the text "null" when it has none.
            disposables.b(billing.queryPurchases(productIds).B(
                    purchases -> subscriptions.c(new Resource.Success<>(purchases, false)),
                    error -> subscriptions.c(new Resource.Failure<>(String.valueOf(error.getMessage()), true, null, false, 0))));
        }));
    }

    public void refresh() {
        manager.reload();
    }
}
