// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// Logging.
package y6;

import android.util.Log;

public final class i_2 {
    private i_2() {
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
