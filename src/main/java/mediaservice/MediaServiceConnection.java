package mediaservice;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.MutableLiveData;

import app.callbacks4.IssueSections;
import app.radio.RadioPlaybackController;
import radio.RadioArticle;

/**
 * The radio screen's link to the radio service, kept in this process: no media session runs, the
 * RadioPlaybackController reads the articles through the speech engine. A tick moves it on and
 * reports whether it plays and which article it is at.
 */
public final class MediaServiceConnection implements Runnable {
    /** Characters read per second at normal speed; an article's length follows from its text. */
    private static final int CHARS_PER_SECOND = 15;
    public final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> playbackState = new MutableLiveData<>(false);
    public final MutableLiveData<RadioArticle> nowPlaying = new MutableLiveData<>();
    public final MediaBrowserCompat mediaBrowser;
    /** Stays null: no media session runs for the radio. */
    public MediaControllerCompat mediaController;
    public RadioPlaybackController controller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private long lastTick;

    public MediaServiceConnection(Context context, ComponentName serviceComponent) {
        this.context = context;
        mediaBrowser = new MediaBrowserCompat(context, serviceComponent, new MediaBrowserCompat.ConnectionCallback(), null);
    }

    /** Starts a playback session over sections, ending any earlier one. */
    public void connect(IssueSections sections) {
        release();
        controller = new RadioPlaybackController(sections, context);
        lastTick = SystemClock.elapsedRealtime();
        handler.post(this);
    }

    @Override
    public void run() {
        RadioArticle current = controller.sections.current();
        if (controller.duration == 0 && current != null && current.article != null) {
            int chars = 0;
            for (String text : current.article.getTexts(false, false, false)) {
                chars += text != null ? text.length() : 0;
            }
            controller.duration = Math.max(1, chars / CHARS_PER_SECOND) * 1000L;
        }
        long now = SystemClock.elapsedRealtime();
        controller.advance(now - lastTick);
        lastTick = now;
        current = controller.sections.current();
        if (current != nowPlaying.getValue()) {
            nowPlaying.setValue(current);
        }
        if (!Boolean.valueOf(controller.playing).equals(playbackState.getValue())) {
            playbackState.setValue(controller.playing);
        }
        handler.postDelayed(this, 250);
    }

    /** The radio's one command (after a voice-data install) asks it to read on. */
    public void sendCommand(String command, Bundle extras) {
        if (controller != null) {
            controller.play();
        }
    }

    public void disconnect() {
        release();
    }

    public void release() {
        handler.removeCallbacks(this);
        if (controller != null) {
            controller.release();
            controller = null;
            playbackState.setValue(false);
        }
    }
}
