/*
 * Transforms each source value with mapper, building the chain at subscription time by wrapping
 * the source and applying map.
 */
package so;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** RxJava 2 ObservableMap under its minified name. */
public final class w_2<T, R> extends go.o_2<R> {
    private final ObservableSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends R> mapper;

    public w_2(ObservableSource<T> source, io.reactivex.functions.Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // If mapper throws or returns null, the stream ends with onError.
        Observable.wrap(source).map(mapper).subscribe(observer);
    }
}
