package qo;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/** RxJava 2 MaybeOnErrorComplete under its minified name: every error becomes completion. */
public final class f<T> extends cs.b_2<T> {
    private final MaybeSource<T> source;

    public f(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        wrap(source).onErrorComplete().subscribe(observer);
    }
}
