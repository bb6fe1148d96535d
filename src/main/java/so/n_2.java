package so;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/** RxJava 2 ObservableFlatMapCompletableCompletable under its minified name. */
public final class n_2<T> extends go.b_2 {
    private final ObservableSource<T> source;
    private final jo.i_2<? super T, ? extends CompletableSource> mapper;

    public n_2(ObservableSource<T> source, jo.i_2<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Observable.wrap(source).flatMapCompletable(mapper).subscribe(observer);
    }
}
