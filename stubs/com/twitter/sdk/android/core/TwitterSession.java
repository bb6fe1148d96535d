// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. A Twitter user's session.
package com.twitter.sdk.android.core;

public final class TwitterSession extends Session<TwitterAuthToken> {
    public final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken, userId);
        this.userName = userName;
    }
}
