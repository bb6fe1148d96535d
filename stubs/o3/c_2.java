// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). There is no store: the client is never ready and the store answers unpaid.
// The billing client: d() whether it is connected to the store (never here), k(...) schedules a store call.
package o3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class c_2 extends b_2 {
    public boolean d() {
        return false;
    }

    /** The handler store answers are delivered on. */
    public Handler g() {
        return new Handler(Looper.getMainLooper());
    }

    /** The client's current state as a result: not connected. */
    public f i() {
        return z_2.j;
    }

    /** Schedules a store call; with no store connection nothing is scheduled (null). */
    public Future<?> k(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }
}
