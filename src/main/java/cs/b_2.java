package cs;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/** RxJava 2 Maybe under its minified name; each member hands on to io.reactivex.Maybe. */
public abstract class b_2<T> extends Maybe<T> {

    /** subscribe */
    public final void g(MaybeObserver<? super T> observer) {
        subscribe(observer);
    }
}
