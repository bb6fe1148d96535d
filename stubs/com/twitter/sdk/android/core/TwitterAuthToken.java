// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. A user's OAuth token and secret.
package com.twitter.sdk.android.core;

public final class TwitterAuthToken implements java.io.Serializable {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
