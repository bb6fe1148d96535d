/*
 * Wraps a Single source so that, when it fails, the subscriber is moved to the Single the function
 * builds from that error. A success passes through unchanged, and nothing runs until someone
 * subscribes.
 */
package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleResumeNext under its minified name: an error switches to the function's Single. */
public final class u_2<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction;

    public u_2(SingleSource<T> source, io.reactivex.functions.Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction) {
        this.source = source;
        this.nextFunction = nextFunction;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // Single.wrap adapts the plain source so the operator can be chained, and each
        // subscription builds a fresh chain.
        io.reactivex.Single.wrap(source).onErrorResumeNext(nextFunction).subscribe(observer);
    }
}
