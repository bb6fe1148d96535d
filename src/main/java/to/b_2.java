/*
 * Builds a Single from a SingleOnSubscribe callback. On each subscription a fresh emitter goes to
 * the observer first and then to the source, which signals at most one success or error. The
 * emitter is an AtomicReference holding the resource the source attached. Swapping in
 * ko.b_2.DISPOSED both ends delivery and releases that resource, so a terminal signal, a dispose
 * call and a resource change can race without double delivery.
 */
package to;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 SingleCreate under its minified name; a_2 is its emitter. */
public final class b_2<T> extends go.u_2<T> {
    private final io.reactivex.SingleOnSubscribe<T> source;

    public b_2(io.reactivex.SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        a_2<T> emitter = new a_2<>(observer);
        // onSubscribe comes before the source runs, so the observer can cancel even while a
        // synchronous source is still emitting.
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            // Fatal errors are rethrown as they are. Any other throw becomes an error signal, and
            // if the source had already signalled, onError hands it to RxJavaPlugins.
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /** The emitter handed to the source. */
    public static final class a_2<T> extends AtomicReference<Disposable> implements io.reactivex.SingleEmitter<T>, io.reactivex.disposables.Disposable {
        private final SingleObserver<? super T> downstream;

        a_2(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            a(value);
        }

        /** onSuccess without the interface's non-null mark, for Kotlin callers that may hand it null (then onError gets a NullPointerException). */
        public void a(T value) {
            // The plain read skips finished emitters cheaply. getAndSet then lets only one of
            // several racing terminal calls see a value other than DISPOSED and deliver.
            if (get() != ko.b_2.DISPOSED) {
                Disposable d = getAndSet(ko.b_2.DISPOSED);
                if (d != ko.b_2.DISPOSED) {
                    try {
                        if (value == null) {
                            downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            downstream.onSuccess(value);
                        }
                    } finally {
                        // d is the resource the source attached. It is released after delivery
                        // even when the observer throws, and it is null if none was set.
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            // false means the emitter was already terminated or disposed; the error is then
            // reported globally instead of being lost.
            if (!tryOnError(error)) {
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public boolean tryOnError(Throwable error) {
            if (get() != ko.b_2.DISPOSED) {
                Disposable d = getAndSet(ko.b_2.DISPOSED);
                if (d != ko.b_2.DISPOSED) {
                    try {
                        downstream.onError(error);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setDisposable(Disposable d) {
            // Retries whenever another thread changed the slot between get and compareAndSet. A
            // resource set after disposal is disposed at once, and a replaced resource is disposed
            // as well.
            for (;;) {
                Disposable current = get();
                if (current == ko.b_2.DISPOSED) {
                    if (d != null) {
                        d.dispose();
                    }
                    return;
                }
                if (compareAndSet(current, d)) {
                    if (current != null) {
                        current.dispose();
                    }
                    return;
                }
            }
        }

        @Override
        public void setCancellable(Cancellable c) {
            // Wraps the callback so that disposing the emitter invokes it.
            setDisposable(new CancellableDisposable(c));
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
