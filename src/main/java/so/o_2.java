/*
 * Maps each source value to a single-value source and emits what those sources succeed with. It
 * does this by applying RxJava's flatMapSingle to the wrapped source at subscription time.
 */
package so;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;

/** RxJava 2 ObservableFlatMapSingle under its minified name. */
public final class o_2<T, R> extends go.o_2<R> {
    private final ObservableSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public o_2(ObservableSource<T> source, io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // Inner singles may finish out of order, so results can come in a different order from
        // their values. An error from any of them ends the stream.
        Observable.wrap(source).flatMapSingle(mapper).subscribe(observer);
    }
}
