/*
 * Calls the consumer with each success value before the observer gets it, through
 * Single.doOnSuccess. If the consumer throws, the observer receives that error instead of the
 * value.
 */
package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleDoOnSuccess under its minified name. */
public final class k_2<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Consumer<? super T> onSuccess;

    public k_2(SingleSource<T> source, io.reactivex.functions.Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).doOnSuccess(onSuccess).subscribe(observer);
    }
}
