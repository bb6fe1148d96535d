package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * RxJava 2 SingleOnErrorReturn under its minified name: on an error the function's value is
 * given, or the fixed value when there is no function.
 */
public final class t_2<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Function<? super Throwable, ? extends T> valueSupplier;
    private final T value;

    public t_2(SingleSource<T> source, io.reactivex.functions.Function<? super Throwable, ? extends T> valueSupplier, T value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).onErrorReturn(error -> valueSupplier != null ? valueSupplier.apply(error) : value).subscribe(observer);
    }
}
