package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleMap under its minified name. */
public final class r<T, R> extends go.u_2<R> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends R> mapper;

    public r(SingleSource<T> source, io.reactivex.functions.Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        io.reactivex.Single.wrap(source).map(mapper).subscribe(observer);
    }
}
