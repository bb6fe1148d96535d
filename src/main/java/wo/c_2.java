/*
 * Subscribes two callbacks to a Flowable and keeps the upstream subscription in the inherited
 * atomic reference. Storing xo.f.CANCELLED there marks the end: completion, errors and dispose all
 * set it. onSubscribe must run first, because request and the onNext error path call get() on the
 * stored subscription.
 */
package wo;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 LambdaSubscriber under its minified name; requests without bound. */
public final class c_2<T> extends AtomicReference<Subscription> implements FlowableSubscriber<T>, Subscription, io.reactivex.disposables.Disposable {
    private final io.reactivex.functions.Consumer<? super T> onNext;
    private final io.reactivex.functions.Consumer<? super Throwable> onError;

    public c_2(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only the first subscription is kept and given an unbounded request; any later one is
        // cancelled at once.
        if (compareAndSet(null, s)) {
            s.request(Long.MAX_VALUE);
        } else {
            s.cancel();
        }
    }

    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNext.accept(value);
            } catch (Throwable e) {
                // Fatal throwables are rethrown. Others cancel upstream and go to onError, which
                // still finds the reference live because cancel here does not set the marker, so
                // it runs the error callback.
                Exceptions.throwIfFatal(e);
                get().cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // An error arriving after completion, disposal or an earlier error goes to the global
        // RxJavaPlugins handler instead of the callback.
        if (get() != xo.f.CANCELLED) {
            lazySet(xo.f.CANCELLED);
            try {
                onError.accept(error);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // If the error callback itself throws, both errors reach the global handler
                // together.
                RxJavaPlugins.onError(new CompositeException(error, e));
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }

    @Override
    public void onComplete() {
        lazySet(xo.f.CANCELLED);
    }

    /**
     * After termination get() returns the CANCELLED marker, whose request does nothing.
     */
    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void cancel() {
        // Swaps in CANCELLED and cancels upstream once; repeated calls do nothing.
        xo.f.cancel(this);
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return get() == xo.f.CANCELLED;
    }
}
