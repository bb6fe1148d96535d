// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). The setup Twitter Kit is started with: the app's context and its consumer key and secret.
package jn;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public final class g_2 {
    public final Context context;
    public final TwitterAuthConfig authConfig;

    public g_2(Context context, TwitterAuthConfig authConfig) {
        this.context = context;
        this.authConfig = authConfig;
    }

    /** Builds the setup; a is the application context. */
    public static final class a_2 {
        public final Context a;

        public a_2(Context context) {
            a = context.getApplicationContext();
        }
    }
}
