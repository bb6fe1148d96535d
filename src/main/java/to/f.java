/*
 * Runs the consumer on each success value only after the observer has received it, by wrapping the
 * source in Single.doAfterSuccess; errors pass through untouched.
 */
package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleDoAfterSuccess under its minified name. */
public final class f<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Consumer<? super T> onAfterSuccess;

    public f(SingleSource<T> source, io.reactivex.functions.Consumer<? super T> onAfterSuccess) {
        this.source = source;
        this.onAfterSuccess = onAfterSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).doAfterSuccess(onAfterSuccess).subscribe(observer);
    }
}
