package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/** RxJava 2 CompletableError under its minified name. */
public final class f extends go.b_2 {
    private final Throwable error;

    public f(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.error(error).subscribe(observer);
    }
}
