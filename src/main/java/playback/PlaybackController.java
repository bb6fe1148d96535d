package playback;

/**
 * Plays one track at a time: position is where the current track is at, state a
 * PlaybackStateCompat state, and the listener hears of each new track.
 */
public class PlaybackController {
    public interface Listener {
        void reset();

        void onTrackChanged(Object session, Object track);
    }

    public long position;
    public Object currentTrack;
    public Listener listener;
    public Object session;
    public int state;

    public void updateState(int state) {
        this.state = state;
    }

    /** Plays track from position; 3 is PlaybackStateCompat.STATE_PLAYING. */
    public void startPlayback(Object track) {
        currentTrack = track;
        updateState(3);
    }
}
