package app.snapshot;

/**
 * A saved copy of a screen's state, restored when the screen comes back.
 */
public interface StateSnapshot {
}
