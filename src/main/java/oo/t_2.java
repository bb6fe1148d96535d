/*
 * Turns a Completable into a Single that emits, when the source completes, a value from the
 * supplier if one was given, otherwise the fixed completionValue; an error from the source passes
 * straight through.
 */
package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;

import java.util.concurrent.Callable;

/** RxJava 2 CompletableToSingle under its minified name: on completion gives the supplier's value, or the fixed value. */
public final class t_2<T> extends go.u_2<T> {
    private final CompletableSource source;
    private final Callable<? extends T> completionValueSupplier;
    private final T completionValue;

    public t_2(CompletableSource source, Callable<? extends T> completionValueSupplier, T completionValue) {
        this.source = source;
        this.completionValueSupplier = completionValueSupplier;
        this.completionValue = completionValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // A non-null supplier takes precedence over completionValue and is called again on each
        // completion.
        Completable completable = Completable.wrap(source);
        (completionValueSupplier != null ? completable.toSingle(completionValueSupplier) : completable.toSingleDefault(completionValue)).subscribe(observer);
    }
}
