/*
 * A Maybe observer that hands a value to onSuccess and an error to onError, and is itself the
 * subscription's Disposable. Its reference holds the upstream Disposable until a terminal signal
 * stores ko.b_2.DISPOSED, which isDisposed checks for.
 */
package qo;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 MaybeCallbackObserver under its minified name; completion without a value does nothing. */
public final class b_2<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, io.reactivex.disposables.Disposable {
    private final io.reactivex.functions.Consumer<? super T> onSuccess;
    private final io.reactivex.functions.Consumer<? super Throwable> onError;

    public b_2(io.reactivex.functions.Consumer<? super T> onSuccess, io.reactivex.functions.Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first Disposable is kept. If the reference is already set, a new one is
        // disposed at once.
        if (!compareAndSet(null, d)) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        // The reference is marked before the callback runs, so isDisposed is already true inside
        // it.
        lazySet(ko.b_2.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable e) {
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
            // The original error and the callback's failure are combined into one
            // CompositeException, so neither is lost.
            RxJavaPlugins.onError(new CompositeException(error, e));
        }
    }

    @Override
    public void onComplete() {
        lazySet(ko.b_2.DISPOSED);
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
