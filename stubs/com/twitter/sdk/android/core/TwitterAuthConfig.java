// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. The app's consumer key and secret.
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {
    public final String consumerKey;
    public final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
