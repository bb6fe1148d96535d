// Stand-in for the Twitter Kit SDK (not served here): the view that shows a tweet. d, when set, takes link
// clicks over; G is the default style of tweet views (none in this build).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseTweetView extends LinearLayout {
    public static final int G = 0;
    public qn.q_2 d;

    public BaseTweetView(Context context) {
        super(context);
    }
}
