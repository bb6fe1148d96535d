package schedulers;

import io.reactivex.Scheduler;

/** The shared pools: io (and c, its short name) for blocking work, BACKGROUND for computation. */
public final class Schedulers {
    public static final Scheduler io = cp.a_2.c;
    public static final Scheduler c = cp.a_2.c;
    public static final Scheduler BACKGROUND = cp.a_2.b;

    private Schedulers() {
    }
}
