/*
 * Builds a Flowable from a FlowableOnSubscribe source with a chosen backpressure strategy. Each
 * subscription creates a fresh Flowable.create pipeline and wraps its emitter in b_3 before the
 * source sees it. The source then emits through the wrapper, and every call passes straight on to
 * the RxJava emitter.
 */
package po;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableCreate under its minified name; b_3 is the emitter handed to the source. */
public final class b_2<T> extends go.i_2<T> {
    private final io.reactivex.FlowableOnSubscribe<T> source;
    private final BackpressureStrategy backpressure;

    public b_2(io.reactivex.FlowableOnSubscribe<T> source, BackpressureStrategy backpressure) {
        this.source = source;
        this.backpressure = backpressure;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // The lambda runs once per subscriber, so each subscriber gets its own emitter and the
        // source's subscribe runs again. The backpressure strategy decides what happens to items
        // emitted beyond the subscriber's requests; BUFFER, for example, queues them.
        Flowable.<T>create(emitter -> source.subscribe(new b_3<>(emitter)), backpressure).subscribe(subscriber);
    }

    /** The emitter: d is isCancelled. */
    public static final class b_3<T> implements FlowableEmitter<T> {
        /**
         * The wrapper keeps no state of its own, so cancellation, outstanding requests and
         * serialization all come from this emitter.
         */
        private final FlowableEmitter<T> emitter;

        b_3(FlowableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        /** isCancelled */
        public boolean d() {
            return emitter.isCancelled();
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
        public void setDisposable(io.reactivex.disposables.Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void setCancellable(io.reactivex.functions.Cancellable c) {
            emitter.setCancellable(c);
        }

        @Override
        public long requested() {
            return emitter.requested();
        }

        @Override
        public boolean isCancelled() {
            return emitter.isCancelled();
        }

        @Override
        public FlowableEmitter<T> serialize() {
            // Returns the underlying emitter's serialized form, not a new b_3, so items sent
            // through it go past this wrapper.
            return emitter.serialize();
        }

        @Override
        public boolean tryOnError(Throwable error) {
            return emitter.tryOnError(error);
        }
    }
}
