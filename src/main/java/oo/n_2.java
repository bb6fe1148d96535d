package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** RxJava 2 CompletableOnErrorComplete under its minified name: every error becomes completion. */
public final class n_2 extends go.b_2 {
    private final CompletableSource source;

    public n_2(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).onErrorComplete().subscribe(observer);
    }
}
