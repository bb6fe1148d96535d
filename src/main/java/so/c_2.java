/*
 * Adapts a source callback to an observer. Each subscription builds a new create-based Observable
 * and wraps its emitter in a_2 before the source sees it. Every call the source makes on a_2 goes
 * straight to that emitter, and c and onNext both forward a value.
 */
package so;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/** RxJava 2 ObservableCreate under its minified name; a_2 is its emitter. */
public final class c_2<T> extends go.o_2<T> {
    private final io.reactivex.ObservableOnSubscribe<T> source;

    public c_2(io.reactivex.ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // The source runs once for each subscription, when the create lambda is invoked for that
        // observer. Nothing is cached, so two subscribers run the source twice.
        Observable.<T>create(emitter -> source.subscribe(new a_2<>(emitter))).subscribe(observer);
    }

    /** The emitter handed to the source; c is onNext. */
    public static final class a_2<T> implements io.reactivex.ObservableEmitter<T> {
        private final ObservableEmitter<T> emitter;

        a_2(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        /** onNext */
        public void c(T value) {
            // Has the same effect as onNext, since both forward to the wrapped emitter.
            emitter.onNext(value);
        }

        @Override
        public void onNext(T value) {
            emitter.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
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
        public ObservableEmitter<T> serialize() {
            // Returns the underlying emitter's serialized form rather than an a_2, so calls made
            // through it do not pass through c.
            return emitter.serialize();
        }

        @Override
        public boolean tryOnError(Throwable error) {
            return emitter.tryOnError(error);
        }
    }
}
