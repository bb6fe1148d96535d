// Stand-in for the Twitter Kit SDK (not served here): the tweet composer's controller. Tweets are
// never sent here: the tweet button only keeps the text it was handed.
package com.twitter.sdk.android.tweetcomposer;

public class a_2 {
    public interface a_3 {
        void a(String tweetText);
    }

    public static class b_2 implements a_3 {
        public String lastTweet;

        @Override
        public void a(String tweetText) {
            lastTweet = tweetText;
        }
    }
}
