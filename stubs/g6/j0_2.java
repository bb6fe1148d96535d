// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A built client. There are no Play services here: a call through it ends at once as cancelled.
package g6;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class j0_2 extends com.google.android.gms.common.api.c_2 {
    public final Context g;
    private final Map<Object, com.google.android.gms.common.api.a_2.f> clients;
    private boolean connected;

    public j0_2(Context context, ReentrantLock lock, Looper looper, h6.b_2 settings, GoogleApiAvailability availability, g7.b_2 signInClientBuilder,
            Map<?, ?> optionalByApi, ArrayList<?> connectionCallbacks, ArrayList<?> failedListeners, Map<Object, com.google.android.gms.common.api.a_2.f> clients,
            int clientId, int signInMode, ArrayList<b2_2> clientCallbacks) {
        this.g = context;
        this.clients = clients;
    }

    /** The sign-in mode: 1 when some client needs the sign-in account alone, else 3. */
    public static int m(Collection<com.google.android.gms.common.api.a_2.f> clients, boolean optional) {
        for (com.google.android.gms.common.api.a_2.f client : clients) {
            if (client.b()) return 1;
        }
        return 3;
    }

    /** The sign-in client. */
    public com.google.android.gms.common.api.a_2.f l() {
        for (com.google.android.gms.common.api.a_2.f client : clients.values()) {
            if (client instanceof b6.g_2) return client;
        }
        throw new IllegalStateException("GoogleApiClient is not configured to use the sign-in api");
    }

    /** Makes a call: with no Play services it is cancelled. */
    public <R, A extends com.google.android.gms.common.api.internal.a_2<R>> A j(A call) {
        call.setResult(call.failed(new Status(12501, "Sign in cancelled")));
        return call;
    }

    /** Connects. */
    public void g() {
        connected = true;
    }

    /** Disconnects. */
    public void h() {
        connected = false;
    }
}
