// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. A Twitter Kit failure.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
