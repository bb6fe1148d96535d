// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The billing client; a_2 the settings it is built with (a: pending purchases enabled).
package o3;

import android.content.Context;

public abstract class b_2 {
    public static final class a_2 {
        public boolean a;
        public final Context context;

        public a_2(Context context) {
            this.context = context;
        }
    }
}
