// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The billing client: l(..) connects to the store, d() whether it is connected, k(...) schedules a store
// call, j(..) asks product details (the store knows none), e(..) launches a purchase flow, which ends with
// the user cancelled and no purchase; c() ends the connection. Launched flows are kept in `launched`.
package o3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class c_2 extends b_2 {
    /** Every purchase flow launched on any client, in order. */
    public static final List<e_2> launched = Collections.synchronizedList(new ArrayList<>());

    private final n_2 purchasesUpdated;
    private boolean connected;

    public c_2(b_2.a_2 settings, n_2 purchasesUpdated) {
        this.purchasesUpdated = purchasesUpdated;
    }

    /** Starts the connection; the listener is told it is set up. */
    public void l(d_2 listener) {
        connected = true;
        g().post(() -> listener.a(new f(0, "")));
    }

    /** Ends the connection. */
    public void c() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    /** The handler store answers are delivered on. */
    public Handler g() {
        return new Handler(Looper.getMainLooper());
    }

    /** The client's current state as a result. */
    public f i() {
        return connected ? new f(0, "") : z_2.j;
    }

    /** Schedules a store call on the handler; without a connection nothing is scheduled (null). */
    public Future<?> k(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (!connected) return null;
        FutureTask<?> task = new FutureTask<>(call);
        handler.post(task);
        return task;
    }

    /** Product details of the given product ids: the store knows none. */
    public void j(List<String> productIds, i_2 listener) {
        g().post(() -> listener.a(connected ? new f(0, "") : z_2.j, new ArrayList<>()));
    }

    /** Launches the purchase flow: it is shown, and ends with the user cancelled and no purchase. */
    public f e(Activity activity, e_2 params) {
        if (!connected) return z_2.j;
        launched.add(params);
        g().post(() -> purchasesUpdated.a(new f(1, "User canceled"), null));
        return new f(0, "");
    }
}
