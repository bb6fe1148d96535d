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
 * The app's door to the app store: connects the store's billing client, asks it for product
 * details and launches its purchase flows; the purchases a flow makes go to {@link #listener}.
 * The store here (stubs/o3) sells nothing and answers unpaid: no product details and no
 * purchases other than those a test puts in {@link #purchases} or {@link #productDetails} itself.
 */
public final class BillingService {
    /** The store's client, made by the first connect(). */
    public o3.c_2 billingClient;
    public final Connection connection = new Connection();
    public final Client client = new Client();
    /** Told of every purchase a purchase flow makes, with whether it went through. */
    public Function2<Purchase, Boolean, Unit> listener;
    /** Purchases the store holds for this user; the store starts with none. */
    public final List<Purchase> purchases = new ArrayList<>();
    /** Products the store sells to this user; the store starts with none. */
    public final List<IapProduct> products = new ArrayList<>();
    /** Product details the store gave, by product id; the store starts with none. */
    public final Map<String, Object> productDetails = new LinkedHashMap<>();
    private final o3.b_2.a_2 config;

    public BillingService(o3.b_2.a_2 config) {
        this.config = config;
    }

    public final class Connection {
        boolean open;

        public void close() {
            open = false;
            if (billingClient != null) billingClient.c();
        }
    }

    public final class Client {
        public boolean isReady() {
            return connection.open && billingClient != null && billingClient.d();
        }

        public void queryProductDetails(ProductParams params, o3.i_2 listener) {
            if (!isReady()) throw new IllegalStateException("Billing client is not connected");
            List<String> ids = new ArrayList<>();
            for (ProductParams.Product product : params.productList) ids.add(product.productId);
            billingClient.j(ids, listener);
        }
    }

    /** Opens the store connection, making the client first; it is open once the store has set it up. */
    public void connect() {
        if (billingClient == null) billingClient = new o3.c_2(config, this::onPurchasesUpdated);
        if (!billingClient.d()) billingClient.l(result -> connection.open = result.a == 0);
    }

    public void disconnect() {
        connection.close();
    }

    public void release() {
        listener = null;
        connection.close();
    }

    /** Launches the store's purchase flow for the product; its purchases come to onPurchasesUpdated. */
    public void launchPurchase(Activity activity, IapProduct product) {
        if (!client.isReady()) throw new IllegalStateException("No store connection: " + product.productId + " is not bought");
        o3.h_2 details = product.productDetails != null ? product.productDetails : (o3.h_2) productDetails.get(product.productId);
        o3.f result = billingClient.e(activity, new o3.e_2(product.productId, details));
        if (result.a != 0) throw new IllegalStateException("Purchase of " + product.productId + " not launched: " + result.b);
    }

    /** A purchase flow ended: each purchase it made goes to the listener; a cancelled or failed flow made none. */
    void onPurchasesUpdated(o3.f result, List<Purchase> bought) {
        if (result.a != 0 || bought == null) {
            mu.a_2.a.a("Purchase flow ended without a purchase: " + result.a + " " + result.b);
            return;
        }
        for (Purchase purchase : bought) {
            purchases.add(purchase);
            if (listener != null) listener.invoke(purchase, true);
        }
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

    /** Store details of the given products, by product id, as the store answers them; products the store lacks are left out. */
    public go.u_2<Map<String, Object>> queryProductDetails(List<String> productIds) {
        return new to.b_2<>(emitter -> {
            if (productIds.isEmpty() || !client.isReady()) {
                emitter.onSuccess(knownDetails(productIds));
                return;
            }
            ProductParams.Builder builder = new ProductParams.Builder();
            builder.setProductList(buildProducts(productIds, "subs"));
            client.queryProductDetails(new ProductParams(builder), (result, list) -> {
                for (o3.h_2 details : list) productDetails.put(details.c, details);
                emitter.onSuccess(knownDetails(productIds));
            });
        });
    }

    private Map<String, Object> knownDetails(List<String> productIds) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (String id : productIds) {
            Object details = productDetails.get(id);
            if (details != null) found.put(id, details);
        }
        return found;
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
