// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// Answers a store call that timed out.
package o3;

import com.android.billingclient.api.PurchasesResponseListener;

public final class p_2 implements Runnable {
    private final PurchasesResponseListener listener;

    public p_2(PurchasesResponseListener listener, int mode) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new f(-3, "Timeout communicating with service"), y6.b_2.f);
    }
}
