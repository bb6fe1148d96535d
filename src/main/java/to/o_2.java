/*
 * Calls the callable anew for each subscriber and emits its return value. A thrown exception
 * becomes the error signal, and a null return fails with a NullPointerException.
 */
package to;

import io.reactivex.SingleObserver;

import java.util.concurrent.Callable;

/** RxJava 2 SingleFromCallable under its minified name. */
public final class o_2<T> extends go.u_2<T> {
    private final Callable<? extends T> callable;

    public o_2(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.<T>fromCallable(callable).subscribe(observer);
    }
}
