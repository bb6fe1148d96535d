package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.util.concurrent.Callable;

/** RxJava 2 CompletableFromCallable under its minified name: the value is dropped, an exception is the error. */
public final class h_2 extends go.b_2 {
    private final Callable<?> callable;

    public h_2(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromCallable(callable).subscribe(observer);
    }
}
