/*
 * Lets a thread wait for one Single, Completable or Maybe: any terminal event counts the latch
 * down from 1, and c() waits for it, then returns the value or throws.
 */
package no;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

/** RxJava 2 BlockingMultiObserver under its minified name: c() waits for the end. */
public final class e_2<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    private T value;
    private Throwable error;
    private Disposable upstream;
    private volatile boolean cancelled;

    public e_2() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        // If c() was interrupted before the subscription arrived, the upstream is disposed as soon
        // as it comes.
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }

    /** blockingGet: waits, then gives the value or rethrows the error. */
    public T c() {
        // Already finished, so there is no wait.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException e) {
                // On interrupt the source is cancelled so it stops working for nobody, then the
                // interruption is rethrown wrapped.
                cancelled = true;
                Disposable d = upstream;
                if (d != null) {
                    d.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        // An error takes precedence; a completion or an empty Maybe returns null.
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        return value;
    }
}
