package qo;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/** RxJava 2 MaybeObserveOn under its minified name. */
public final class e_2<T> extends cs.b_2<T> {
    private final MaybeSource<T> source;
    private final io.reactivex.Scheduler scheduler;

    public e_2(MaybeSource<T> source, io.reactivex.Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
