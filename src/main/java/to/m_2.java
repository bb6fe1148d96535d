/*
 * Maps the source's success value to a second Single through the mapper and subscribes to it, so
 * the observer gets that inner result. An error from either Single, or a throw from the mapper,
 * reaches the observer.
 */
package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleFlatMap under its minified name. */
public final class m_2<T, R> extends go.u_2<R> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public m_2(SingleSource<T> source, io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        io.reactivex.Single.wrap(source).<R>flatMap(mapper).subscribe(observer);
    }
}
