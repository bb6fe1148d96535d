package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.util.concurrent.TimeUnit;

/** RxJava 2 CompletableTimer under its minified name; the delay is in seconds. */
public final class q_2 extends go.b_2 {
    private final long delaySeconds;
    private final io.reactivex.Scheduler scheduler;

    public q_2(long delaySeconds, io.reactivex.Scheduler scheduler) {
        this.delaySeconds = delaySeconds;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.timer(delaySeconds, TimeUnit.SECONDS, scheduler).subscribe(observer);
    }
}
