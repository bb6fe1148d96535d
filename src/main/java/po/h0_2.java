package po;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

import java.util.concurrent.TimeUnit;

/** RxJava 2 FlowableTimer under its minified name: one 0L after the delay, in milliseconds. */
public final class h0_2 extends go.i_2<Long> {
    private final long delayMillis;
    private final io.reactivex.Scheduler scheduler;

    public h0_2(long delayMillis, io.reactivex.Scheduler scheduler) {
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Long> subscriber) {
        Flowable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler).subscribe(subscriber);
    }
}
