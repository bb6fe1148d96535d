package so;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

/** RxJava 2 ObservableDelay under its minified name: each item comes one second later. */
public final class d_2<T> extends go.o_2<T> {
    private final ObservableSource<T> source;
    private final io.reactivex.Scheduler scheduler;

    public d_2(ObservableSource<T> source, io.reactivex.Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).delay(1L, TimeUnit.SECONDS, scheduler).subscribe(observer);
    }
}
