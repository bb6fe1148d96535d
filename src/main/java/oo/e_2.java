package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/** RxJava 2 CompletableEmpty under its minified name; b is the one instance. */
public final class e_2 extends go.b_2 {
    public static final e_2 b = new e_2();

    private e_2() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.complete().subscribe(observer);
    }
}
