/*
 * Completable subscriber that keeps its upstream in the AtomicReference and runs one of two
 * callbacks at the end.
 */
package no;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 CallbackCompletableObserver under its minified name. */
public final class f extends AtomicReference<Disposable> implements CompletableObserver, io.reactivex.disposables.Disposable {
    private final io.reactivex.functions.Consumer<? super Throwable> onError;
    private final io.reactivex.functions.Action onComplete;

    public f(io.reactivex.functions.Action onComplete) {
        // Without an error callback, any error reaches RxJava's global handler wrapped in
        // OnErrorNotImplementedException, so it is not dropped silently.
        this(error -> RxJavaPlugins.onError(new OnErrorNotImplementedException(error)), onComplete);
    }

    public f(io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete) {
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first upstream is kept; a second subscription is disposed at once.
        if (!compareAndSet(null, d)) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {
        try {
            onComplete.run();
        } catch (Throwable e) {
            // A failing completion callback is reported to the global handler and not thrown to
            // the source.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
        // Here DISPOSED is set after the callback, so isDisposed() is still false while onComplete
        // runs.
        lazySet(ko.b_2.DISPOSED);
    }

    @Override
    public void onError(Throwable error) {
        try {
            onError.accept(error);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
        // After the error callback the reference is marked DISPOSED as well, so isDisposed() is
        // true after either ending.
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
