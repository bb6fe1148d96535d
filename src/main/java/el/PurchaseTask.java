/*
 * Bundles an account, the purchase to confirm for it, and the Api able to confirm it. The Api
 * takes the account and the purchase's productId; this class stores it and never calls it.
 */
package el;

/** A store purchase the server is still to confirm for an account. */
public final class PurchaseTask {
    public final Api api;
    public final String account;
    public final Purchase purchase;

    public PurchaseTask(Api api, String account, Purchase purchase) {
        this.api = api;
        this.account = account;
        this.purchase = purchase;
    }

    public interface Api {
        go.u_2 confirmPurchase(String account, String productId);
    }

    public static final class Purchase {
        public final String productId;

        public Purchase(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }
    }
}
