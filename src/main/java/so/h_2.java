package so;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;

/** RxJava 2 ObservableElementAtSingle under its minified name, at index 0 with no default: firstOrError. */
public final class h_2<T> extends go.u_2<T> {
    private final ObservableSource<T> source;

    public h_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Observable.wrap(source).firstOrError().subscribe(observer);
    }
}
