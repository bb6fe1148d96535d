package app.audio;

/** Audio focus for playback: what a player is told when the focus changes. */
public final class AudioFocusHelper {
    private AudioFocusHelper() {
    }

    public interface FocusListener {
        void onAudioFocusChange(int focusChange);
    }
}
