/*
 * When playback finishes, reports a "complete" analytics event for the video view. The event is
 * typed as audio or video by the view's isAudio flag and tagged with the issue date, slug and page
 * number from its analytics data.
 */
package app.ui;

import android.media.MediaPlayer;

import com.evsanor.pressreader.android.view.VideoView;

import app.article2.Block;
import app.callbacks3.RichMediaVideoData;
import app.navigation.AnalyticsManager;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public VideoCompletionListener(VideoView videoView2) {
        this.videoView = videoView2;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoView videoView = this.videoView;
        AnalyticsManager analytics = videoView.analytics;
        Block.MediaType mediaType = videoView.isAudio ? Block.MediaType.audio : Block.MediaType.video;
        // analyticsData must be set before playback ends, because its fields are read directly
        // without a check.
        RichMediaVideoData data = videoView.analyticsData;
        analytics.trackEvent(mediaType, "complete", data.issueDate, data.issueSlug, data.pageNumber);
    }
}
