package tasks;

import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.VideoWebView;

/** Runs after the video page has loaded: the player takes its size again and the page it sits on is laid out anew. */
public final class PostedTask implements Runnable {
    public final VideoWebView videoView;
    public final ViewGroup container;
    public final int mode;

    public PostedTask(VideoWebView videoView, ViewGroup container, int mode) {
        this.videoView = videoView;
        this.container = container;
        this.mode = mode;
    }

    @Override
    public void run() {
        videoView.setLayoutParams(videoView.getLayoutParams());
        container.requestLayout();
    }
}
