/*
 * Holds one screen's latest reading-map snapshot and forwards it to a ReadingMapSession only while
 * not paused. start and resume clear the paused flag and send at once, stop sends before pausing,
 * and release pauses and then drops the snapshot so nothing is left to send.
 */
package readingmap;

import readingstats.ProfileTracker;
import readingstats.ReadingMapSnapshot;

/** Keeps a screen's latest reading-map snapshot and sends it while the screen is active. */
public final class ReadingMapHelper {
    private final ProfileTracker screen;
    private final ReadingMapSession session;
    private ReadingMapSnapshot snapshot;
    private boolean paused;

    public ReadingMapHelper(ProfileTracker screen, ReadingMapSession session) {
        this.screen = screen;
        this.session = session;
    }

    public void setSnapshot(ReadingMapSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void send() {
        // Sending the same snapshot object again reports nothing new, because the session skips
        // one identical to the last it handled.
        if (!paused && snapshot != null) session.send(screen, snapshot);
    }

    public void start() {
        resume();
    }

    public void resume() {
        paused = false;
        send();
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        send();
        pause();
    }

    public void reset() {
        snapshot = null;
    }

    public void release() {
        pause();
        reset();
    }
}
