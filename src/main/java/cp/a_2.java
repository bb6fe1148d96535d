package cp;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava 2 Schedulers under its minified name: b is computation, c is io. */
public final class a_2 {
    public static final Scheduler b = Schedulers.computation();
    public static final Scheduler c = Schedulers.io();

    private a_2() {
    }
}
