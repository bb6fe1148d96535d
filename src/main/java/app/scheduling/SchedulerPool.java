package app.scheduling;

/**
 * The scheduler for background work such as analytics calls.
 */
public final class SchedulerPool {
    public static final io.reactivex.Scheduler background = cp.a_2.c;

    private SchedulerPool() {
    }
}
