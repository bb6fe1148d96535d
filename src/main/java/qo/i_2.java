package qo;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.SingleObserver;

/** RxJava 2 MaybeToSingle under its minified name: an empty Maybe fails with NoSuchElementException. */
public final class i_2<T> extends go.u_2<T> {
    private final MaybeSource<T> source;

    public i_2(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Maybe.wrap(source).toSingle().subscribe(observer);
    }
}
