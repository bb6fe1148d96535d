// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A call made through a client; its result is set when the call ends.
package com.google.android.gms.common.api.internal;

public abstract class a_2<R> extends BasePendingResult<R> {
    public a_2(Object client) {
        super(client);
    }

    /** The result of a call that could not be made. */
    public abstract R failed(com.google.android.gms.common.api.Status status);
}
