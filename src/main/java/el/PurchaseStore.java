/*
 * Keeps purchases waiting for the server's confirmation, with each method locked on the store.
 */
package el;

import java.util.ArrayList;

/** Purchases kept until the server has confirmed them. */
public final class PurchaseStore {
    public final ArrayList<PurchaseTask.Purchase> purchases = new ArrayList<>();

    public synchronized void save(PurchaseTask.Purchase purchase) {
        // contains uses Purchase.equals, which Purchase does not override, so only the very same
        // object counts as a duplicate.
        if (!purchases.contains(purchase)) {
            purchases.add(purchase);
        }
    }

    public synchronized void remove(PurchaseTask.Purchase purchase) {
        purchases.remove(purchase);
    }
}
