// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A failed connection: c is its code, d the intent that would resolve it, e its message.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public final int c;
    public final PendingIntent d;
    public final String e;

    public ConnectionResult(int code, PendingIntent resolution, String message) {
        this.c = code;
        this.d = resolution;
        this.e = message;
    }

    /** Whether a resolution intent is there. */
    public boolean k() {
        return c != 0 && d != null;
    }
}
