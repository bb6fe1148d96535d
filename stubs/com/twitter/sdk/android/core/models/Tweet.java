// Stand-in for the Twitter Kit SDK (not served here); the sign-in it belongs to is a plain stand-in that
// reports a failed sign-in unless a test supplies a result. A tweet, as far as the app reads it.
package com.twitter.sdk.android.core.models;

import java.util.List;

public final class Tweet {
    public long id;
    public User user;
    public Tweet quotedStatus;
    public Object card;
    public Entities entities;

    public static final class User {
        public String screenName;
    }

    public static final class Entities {
        public List<Object> media;
    }
}
