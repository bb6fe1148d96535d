// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// Lifecycle hooks of a client bound to an activity; there is no such binding here.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
    /** The lifecycle fragment of an activity; the stand-in has none. */
    public static Object c(Object activity) {
        return null;
    }
}
