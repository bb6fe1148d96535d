/*
 * Builds a Completable from a CompletableOnSubscribe. Each subscriber gets its own
 * Completable.create emitter, which the nested class wraps and passes every call straight through
 * to. The source therefore sees the same completion, error, disposal and cancellation behaviour
 * that Completable.create gives.
 */
package oo;

import io.reactivex.functions.Cancellable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** RxJava 2 CompletableCreate under its minified name; a_2 is its emitter. */
public final class c_2 extends go.b_2 {
    private final io.reactivex.CompletableOnSubscribe source;

    public c_2(io.reactivex.CompletableOnSubscribe source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // The source runs once per subscriber, at subscription time, with that subscriber's
        // emitter.
        io.reactivex.Completable.create(emitter -> source.subscribe(new a_2(emitter))).subscribe(observer);
    }

    /** The emitter handed to the source. */
    public static final class a_2 implements io.reactivex.CompletableEmitter {
        private final io.reactivex.CompletableEmitter emitter;

        a_2(io.reactivex.CompletableEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            emitter.onError(t);
        }

        @Override
        public void setDisposable(Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            emitter.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            // Returns false when the wrapped emitter has already terminated or been disposed; the
            // error then does not go to the global handler.
            return emitter.tryOnError(t);
        }
    }
}
