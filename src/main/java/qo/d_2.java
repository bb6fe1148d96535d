package qo;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/** RxJava 2 MaybeJust under its minified name. */
public final class d_2<T> extends cs.b_2<T> {
    private final T value;

    public d_2(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.just(value).subscribe(observer);
    }
}
