// Stand-in for the Twitter Kit SDK (not served here): the tweet video player, played by the platform's VideoView.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    /** Whether the video is playing. */
    public boolean d() {
        return isPlaying();
    }

    /** Pauses playback. */
    public void f() {
        pause();
    }

    /** Starts or resumes playback. */
    public void i() {
        start();
    }
}
