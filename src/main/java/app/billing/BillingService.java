package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.products.ProductParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The app's door to the app store. This build has no store: billingClient stays null, the
 * connection never becomes ready, and the store answers unpaid: no product details and no
 * purchases other than those a test puts in {@link #purchases} or {@link #productDetails} itself.
 */
public final class BillingService {
    /** The store's own client; null while the app runs without a store. */
    public o3.c_2 billingClient;
    public final Connection connection = new Connection();
    public final Client client = new Client();
    /** Told of every purchase the store reports, with whether the user cancelled. */
    public Function2<Purchase, Boolean, Unit> listener;
    /** Purchases the store holds for this user; the store starts with none. */
    public final List<Purchase> purchases = new ArrayList<>();
    /** Products the store sells to this user; the store starts with none. */
    public final List<IapProduct> products = new ArrayList<>();
    /** Product details the store knows, by product id; the store starts with none. */
    public final Map<String, Object> productDetails = new LinkedHashMap<>();
    public BillingService(o3.b_2.a_2 config) {
    }

    public final class Connection {
        boolean open;

        public void close() {
            open = false;
        }
    }

    public final class Client {
        public boolean isReady() {
            return connection.open;
        }

        public void queryProductDetails(ProductParams params, o3.i_2 listener) {
            throw new IllegalStateException("Billing client is not connected");
        }
    }

    /** Opens the store connection; without a store client it stays closed. */
    public void connect() {
        connection.open = billingClient != null;
    }

    public void disconnect() {
        connection.close();
    }

    public void release() {
        listener = null;
        connection.close();
    }

    public void launchPurchase(Activity activity, IapProduct product) {
        throw new IllegalStateException("No store connection: " + product.productId + " is not bought");
    }

    /** The store's purchases of any of the given products. */
    public go.u_2<List<Purchase>> queryPurchases(List<String> productIds) {
        return go.u_2.r(() -> {
            List<Purchase> owned = new ArrayList<>();
            for (Purchase purchase : purchases) {
                for (String id : purchase.c()) {
                    if (productIds.contains(id)) {
                        owned.add(purchase);
                        break;
                    }
                }
            }
            return owned;
        });
    }

    /** The products the store sells to this user. */
    public List<IapProduct> getProducts() {
        return new ArrayList<>(products);
    }

    /** The products the store sells among the given skus (or product ids). */
    public go.u_2<List<IapProduct>> queryProducts(List<String> skus) {
        return go.u_2.r(() -> {
            List<IapProduct> found = new ArrayList<>();
            for (IapProduct product : products) {
                if (skus.contains(product.sku) || skus.contains(product.productId)) found.add(product);
            }
            return found;
        });
    }

    /** Store details of the given products, by product id; products the store lacks are left out. */
    public go.u_2<Map<String, Object>> queryProductDetails(List<String> productIds) {
        return go.u_2.r(() -> {
            Map<String, Object> found = new LinkedHashMap<>();
            for (String id : productIds) {
                Object details = productDetails.get(id);
                if (details != null) found.put(id, details);
            }
            return found;
        });
    }

    public List<ProductParams.Product> buildProducts(List<String> productIds, String productType) {
        List<ProductParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(new ProductParams.Product(id, productType));
        }
        return products;
    }

    /** Runs done once the store holds the purchase; a purchase the store does not hold is left. */
    public void acknowledge(Purchase purchase, Function0<?> done) {
        if (purchases.contains(purchase)) done.invoke();
    }

    public void acknowledgePurchase(Purchase purchase, Function0<?> done) {
        acknowledge(purchase, done);
    }

    public void checkPurchase(Purchase purchase, Function0<?> done) {
        acknowledge(purchase, done);
    }

    /** Uses up a bought item so it can be bought again, then runs done. */
    public void consume(Purchase purchase, Function0<?> done) {
        if (purchases.remove(purchase)) done.invoke();
    }
}
