package so;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** RxJava 2 ObservableDetach under its minified name: onTerminateDetach, the observer is let go at the end. */
public final class e_2<T> extends go.o_2<T> {
    private final ObservableSource<T> source;

    public e_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).onTerminateDetach().subscribe(observer);
    }
}
