package app.transport.sync;

/**
 * Runs work that must not overlap with an event sync.
 */
public final class SyncGuard {
    private SyncGuard() {
    }

    /** The work run while the sync is held off; its result is handed back to the caller. */
    public interface GuardedSection {
        Object execute();
    }
}
