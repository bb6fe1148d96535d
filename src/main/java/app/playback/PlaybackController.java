package app.playback;

import android.os.Handler;

/**
 * Holds the reader's current vote (state.index: 1 up, -1 down, 0 none); a click sends the new
 * vote to handler as message 100000 with the vote in arg1.
 */
public class PlaybackController {
    public static final class State {
        public int index;
    }

    public final State state = new State();
    public final Handler handler;

    public PlaybackController(Handler handler) {
        this.handler = handler;
    }

    /** Click target of the vote buttons; outer is the controller they vote through. */
    public final class ClickHandler {
        public final PlaybackController outer = PlaybackController.this;
    }
}
