package app.state;

import app.snapshot.StateSnapshot;

/**
 * Keeps the latest state snapshot; each new one replaces the last.
 */
public class SnapshotHolder {
    public StateSnapshot snapshot;
}
