// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A pending result handed to the caller: a the result it waits on.
package g6;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class k_2<R> {
    public final BasePendingResult<R> a;

    public k_2(BasePendingResult<R> result) {
        this.a = result;
    }

    /** Calls back with the result once it is set. */
    public void setResultCallback(f6.f<R> callback) {
        new Thread(() -> callback.a(a.await(Long.MAX_VALUE, java.util.concurrent.TimeUnit.MILLISECONDS))).start();
    }
}
