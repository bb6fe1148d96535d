package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The schedulers the app hands its streams: the main thread, and the pools for work off it. */
public final class SchedulerProvider {
    public static final Scheduler background = cp.a_2.b;
    public static final Scheduler WORKER = cp.a_2.c;

    private SchedulerProvider() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ioScheduler() {
        return WORKER;
    }

    public static Scheduler get() {
        return WORKER;
    }
}
