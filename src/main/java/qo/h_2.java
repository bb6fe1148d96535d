package qo;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/** RxJava 2 MaybeSwitchIfEmpty under its minified name: other runs when source ends empty. */
public final class h_2<T> extends cs.b_2<T> {
    private final MaybeSource<T> source;
    private final MaybeSource<? extends T> other;

    public h_2(MaybeSource<T> source, MaybeSource<? extends T> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        wrap(source).switchIfEmpty(other).subscribe(observer);
    }
}
