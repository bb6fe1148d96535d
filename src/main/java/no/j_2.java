/*
 * Forwards an Observable's items, error and completion to four callbacks, keeping the upstream
 * Disposable in the AtomicReference it extends. onSubscribe stores the first Disposable and hands
 * this object to the onSubscribe callback. onNext delivers only while the reference is not
 * ko.b_2.DISPOSED, and onError or onComplete set that value before calling their callback, so
 * later signals no longer reach the callbacks.
 */
package no;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 LambdaObserver under its minified name. */
public final class j_2<T> extends AtomicReference<Disposable> implements Observer<T>, io.reactivex.disposables.Disposable {
    private final io.reactivex.functions.Consumer<? super T> onNext;
    private final io.reactivex.functions.Consumer<? super Throwable> onError;
    private final io.reactivex.functions.Action onComplete;
    private final io.reactivex.functions.Consumer<? super Disposable> onSubscribe;

    public j_2(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete, io.reactivex.functions.Consumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (compareAndSet(null, d)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A failing onSubscribe callback cancels the upstream, and the error goes through
                // onError, which still sees d stored and so delivers it.
                d.dispose();
                onError(e);
            }
        } else {
            // A second Disposable is refused and disposed.
            d.dispose();
        }
    }

    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNext.accept(value);
            } catch (Throwable e) {
                // A failing onNext callback cancels the upstream and ends the stream with that
                // error through onError.
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!isDisposed()) {
            lazySet(ko.b_2.DISPOSED);
            try {
                onError.accept(error);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(new CompositeException(error, e));
            }
        } else {
            // Errors that arrive after termination or disposal are sent to the global RxJava error
            // handler.
            RxJavaPlugins.onError(error);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(ko.b_2.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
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
