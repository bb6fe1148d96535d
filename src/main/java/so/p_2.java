/*
 * Produces one value per subscription by calling callable through RxJava's fromCallable. If the
 * callable throws, the exception reaches the observer as onError.
 */
package so;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.Callable;

/** RxJava 2 ObservableFromCallable under its minified name. */
public final class p_2<T> extends go.o_2<T> {
    private final Callable<? extends T> callable;

    public p_2(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>fromCallable(callable).subscribe(observer);
    }
}
