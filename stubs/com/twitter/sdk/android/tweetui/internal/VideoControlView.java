// Stand-in for the Twitter Kit SDK (not served here): the controls under a tweet video.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {
    /** The player these controls drive. */
    public VideoView b;

    public VideoControlView(Context context) {
        super(context);
    }

    /** Brings the controls' play state in line with the player: activated while it plays. */
    public void c() {
        setActivated(b != null && b.d());
    }
}
