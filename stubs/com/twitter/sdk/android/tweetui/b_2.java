// Stand-in for the Twitter Kit SDK (not served here): the full-screen tweet video screen's parts.
package com.twitter.sdk.android.tweetui;

import android.view.View;

import com.twitter.sdk.android.tweetui.internal.VideoView;

public class b_2 {
    /** The player. */
    public final VideoView a;
    /** The call-to-action view shown over the video. */
    public final View d;

    public b_2(VideoView a, View d) {
        this.a = a;
        this.d = d;
    }
}
