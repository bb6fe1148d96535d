/*
 * Maps each error in the error stream either to a delayed signal or to the error itself.
 */
package retry;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

/** Retry handler: each error is retried after delayMillis, until maxRetries retries have failed. */
public final class RetryWithDelay implements io.reactivex.functions.Function<go.i_2<Throwable>, Publisher<?>> {
    public final int maxRetries;
    public final long delayMillis;
    public int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(go.i_2<Throwable> errors) {
        // retryCount counts every error this instance sees, so with maxRetries 3 the first three
        // errors each emit a timer after delayMillis and the fourth is passed on.
        return errors.flatMap(error -> ++retryCount <= maxRetries ? Flowable.timer(delayMillis, TimeUnit.MILLISECONDS) : Flowable.error(error));
    }
}
