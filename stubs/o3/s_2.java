// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// A purchases query for one product type; the store holds no purchases, so it answers none.
package o3;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class s_2 implements Callable<Object> {
    private final PurchasesResponseListener listener;

    public s_2(c_2 client, String productType, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(new f(0, ""), Collections.emptyList());
        return null;
    }
}
