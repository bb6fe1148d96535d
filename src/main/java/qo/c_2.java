/*
 * Creates a Maybe from a MaybeOnSubscribe callback. Each subscriber gets a new a_2 emitter as its
 * Disposable before the source runs. The emitter lets through only the first of onSuccess, onError
 * and onComplete by swapping ko.b_2.DISPOSED into its reference. Once that signal is delivered, it
 * disposes any resource set through setDisposable or setCancellable.
 */
package qo;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 MaybeCreate under its minified name; a_2 is its emitter. */
public final class c_2<T> extends io.reactivex.Maybe<T> {
    private final io.reactivex.MaybeOnSubscribe<T> source;

    public c_2(io.reactivex.MaybeOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        a_2<T> emitter = new a_2<>(observer);
        // The observer receives the emitter first, so it can dispose it while source.subscribe is
        // still running.
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            // An exception thrown by the source becomes onError. If the emitter has already ended,
            // the error goes to RxJavaPlugins.onError.
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /** The emitter; b is the downstream observer, the reference holds the resource. */
    public static final class a_2<T> extends AtomicReference<Disposable> implements io.reactivex.MaybeEmitter<T>, io.reactivex.disposables.Disposable {
        public final MaybeObserver<? super T> b;

        a_2(MaybeObserver<? super T> downstream) {
            this.b = downstream;
        }

        @Override
        public void onSuccess(T value) {
            // The get check is a quick exit. getAndSet then makes the claim atomic: when two
            // threads race, only the one that reads a value other than ko.b_2.DISPOSED delivers a
            // signal.
            if (get() != ko.b_2.DISPOSED) {
                Disposable d = getAndSet(ko.b_2.DISPOSED);
                if (d != ko.b_2.DISPOSED) {
                    try {
                        // A null value is turned into a NullPointerException and sent as onError.
                        if (value == null) {
                            b.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            b.onSuccess(value);
                        }
                    } finally {
                        // The stored resource is disposed even when the downstream callback
                        // throws; d is null when no resource was set.
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!tryOnError(error)) {
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public boolean tryOnError(Throwable error) {
            if (error == null) {
                error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            if (get() != ko.b_2.DISPOSED) {
                Disposable d = getAndSet(ko.b_2.DISPOSED);
                if (d != ko.b_2.DISPOSED) {
                    try {
                        b.onError(error);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    // true means this call delivered the error; false means the emitter had
                    // already ended or been disposed.
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onComplete() {
            if (get() != ko.b_2.DISPOSED) {
                Disposable d = getAndSet(ko.b_2.DISPOSED);
                if (d != ko.b_2.DISPOSED) {
                    try {
                        b.onComplete();
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void setDisposable(Disposable d) {
            // Replaces any earlier resource and disposes it; a resource set after termination is
            // disposed at once.
            io.reactivex.internal.disposables.DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            // Wraps the Cancellable so its cancel runs when the emitter ends or is disposed.
            setDisposable(new io.reactivex.internal.disposables.CancellableDisposable(c));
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
}
