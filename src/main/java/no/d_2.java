/*
 * Acts as the subscriber and as the handle to cancel it: the upstream Disposable lives in the
 * AtomicReference itself, and the one callback gets either the value with a null error or a null
 * value with the error.
 */
package no;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 BiConsumerSingleObserver under its minified name: the consumer gets (value, null) or (null, error). */
public final class d_2<T> extends AtomicReference<Disposable> implements SingleObserver<T>, io.reactivex.disposables.Disposable {
    private final io.reactivex.functions.BiConsumer<? super T, ? super Throwable> onCallback;

    public d_2(io.reactivex.functions.BiConsumer<? super T, ? super Throwable> onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first upstream is kept; any later one is disposed at once.
        if (!compareAndSet(null, d)) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        // DISPOSED is set before the callback, so isDisposed() already returns true inside it.
        lazySet(ko.b_2.DISPOSED);
        try {
            onCallback.accept(value, null);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A throwing callback cannot be passed downstream, so the error goes to RxJava's
            // global error handler.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        lazySet(ko.b_2.DISPOSED);
        try {
            onCallback.accept(null, error);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // Both the source error and the callback's own failure are reported together.
            RxJavaPlugins.onError(new CompositeException(error, e));
        }
    }

    @Override
    public void dispose() {
        ko.b_2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == ko.b_2.DISPOSED;
    }
}
