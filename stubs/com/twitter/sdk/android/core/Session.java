// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. A signed-in user's token and id.
package com.twitter.sdk.android.core;

public class Session<T> {
    private final T authToken;
    public final long id;

    public Session(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    /** The auth token. */
    public T a() {
        return authToken;
    }
}
