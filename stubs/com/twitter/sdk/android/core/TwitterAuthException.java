// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. A failed or refused sign-in.
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String message) {
        super(message);
    }
}
