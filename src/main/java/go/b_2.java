/*
 * Extends Completable so that a chain can keep returning b_2. Most operators call the inherited
 * Completable method and pass the result through adopt, which reuses a b_2 as it is and wraps
 * anything else in Wrapped. A few factories and operators build their own subclasses directly
 * instead. Subscribing goes through Completable.subscribe, which ends in subscribeActual; for
 * Wrapped, that call just forwards to the stored source.
 */
package go;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

/** RxJava 2 Completable under its minified name; each member hands on to io.reactivex.Completable. */
public abstract class b_2 extends Completable {

    /** fromAction */
    public static b_2 l(io.reactivex.functions.Action action) {
        // The returned object is itself a b_2, so no adopt call is needed here, nor in fromSingle
        // or andThen.
        return new oo.g_2(action);
    }

    /** fromObservable */
    public static <T> b_2 m(ObservableSource<T> source) {
        return adopt(Completable.fromObservable(source));
    }

    /** fromSingle */
    public static <T> b_2 n(SingleSource<T> source) {
        return new oo.k_2<>(source);
    }

    /** subscribeOn */
    public final b_2 u(io.reactivex.Scheduler scheduler) {
        return adopt(subscribeOn(scheduler));
    }

    /** observeOn */
    public final b_2 o(io.reactivex.Scheduler scheduler) {
        return adopt(observeOn(scheduler));
    }

    /** onTerminateDetach */
    public final b_2 q() {
        return adopt(onTerminateDetach());
    }

    /** andThen: next runs after this completes. */
    public final b_2 b(CompletableSource next) {
        return new oo.a_2(this, next);
    }

    /** delay */
    public final b_2 h(long delay, TimeUnit unit) {
        return adopt(delay(delay, unit, cp.a_2.b));
    }

    /** doOnComplete */
    public final b_2 i(io.reactivex.functions.Action onComplete) {
        return adopt(doOnComplete(onComplete));
    }

    /** doOnError */
    public final b_2 j(io.reactivex.functions.Consumer<? super Throwable> onError) {
        return adopt(doOnError(onError));
    }

    /** doOnLifecycle: the hooks for subscription, error, completion and the end after either. */
    public final b_2 k(io.reactivex.functions.Consumer<? super io.reactivex.disposables.Disposable> onSubscribe, io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete, io.reactivex.functions.Action onAfterTerminate) {
        // The hooks are chained in this order. On an error, the error hook runs before the
        // after-terminate hook, and the complete hook never runs.
        return adopt(doOnSubscribe(onSubscribe).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate));
    }

    /** subscribe */
    public final void a(CompletableObserver observer) {
        subscribe(observer);
    }

    /** subscribe(onComplete, onError) */
    public final io.reactivex.disposables.Disposable s(io.reactivex.functions.Action onComplete, io.reactivex.functions.Consumer<? super Throwable> onError) {
        // The same observer that receives the events is handed back as the Disposable for the
        // caller to keep.
        no.f observer = new no.f(onError, onComplete);
        subscribe(observer);
        return observer;
    }

    /** blockingGet: waits for the end and gives the error, or null on completion. */
    public final Throwable awaitError() {
        // blockingGet holds the calling thread until the completable ends.
        return blockingGet();
    }

    static b_2 adopt(CompletableSource source) {
        // Without this check, adopting an existing b_2 would add a needless Wrapped layer for
        // every operator.
        return source instanceof b_2 ? (b_2) source : new Wrapped(source);
    }

    private static final class Wrapped extends b_2 {
        private final CompletableSource source;

        Wrapped(CompletableSource source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(CompletableObserver observer) {
            source.subscribe(observer);
        }
    }
}
