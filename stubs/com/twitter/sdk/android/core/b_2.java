// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). Twitter Kit's core: the stored user sessions (a, also c, the ones the session monitor
// watches) and guest sessions (b). c() makes the shared instance i once Twitter Kit is set up.
package com.twitter.sdk.android.core;

import app.sessions.SessionStore;

public final class b_2 {
    public static b_2 i;

    public final SessionStore<TwitterSession> a = new SessionStore<>();
    public final SessionStore<Session<?>> b = new SessionStore<>();
    public final SessionStore<TwitterSession> c = a;

    /** The shared instance; fails with IllegalStateException while Twitter Kit is not set up. */
    public static synchronized b_2 c() {
        if (i == null) {
            jn.e_2.b();
            i = new b_2();
        }
        return i;
    }

    /** The guest sessions. */
    public SessionStore<Session<?>> b() {
        return b;
    }
}
