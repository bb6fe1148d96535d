/*
 * Delivers one success or one error from a Single to the matching consumer, keeping the upstream
 * Disposable in the AtomicReference it extends. Either terminal call first replaces that
 * Disposable with ko.b_2.DISPOSED, so isDisposed already reports true while the consumer runs.
 */
package no;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 ConsumerSingleObserver under its minified name. */
public final class g_2<T> extends AtomicReference<Disposable> implements SingleObserver<T>, io.reactivex.disposables.Disposable {
    private final io.reactivex.functions.Consumer<? super T> onSuccess;
    private final io.reactivex.functions.Consumer<? super Throwable> onError;

    public g_2(io.reactivex.functions.Consumer<? super T> onSuccess, io.reactivex.functions.Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first Disposable is kept; any later one is disposed at once.
        if (!compareAndSet(null, d)) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        lazySet(ko.b_2.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable e) {
            // Fatal errors are rethrown; any other consumer failure goes to the global RxJava
            // error handler, since the Single has already ended.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        lazySet(ko.b_2.DISPOSED);
        try {
            onError.accept(error);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The original error and the consumer's failure are reported together in one
            // CompositeException.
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
