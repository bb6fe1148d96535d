/*
 * Resubscribes the source as a Single for each observer, passes its success value through mapper,
 * and forwards every item of the resulting observable to that observer.
 */
package ro;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/** RxJava 2 SingleFlatMapObservable under its minified name. */
public final class b_2<T, R> extends go.o_2<R> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public b_2(SingleSource<T> source, io.reactivex.functions.Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // Each subscribe starts a separate run of the source and of the mapped observable.
        Single.wrap(source).flatMapObservable(mapper).subscribe(observer);
    }
}
