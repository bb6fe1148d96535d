package retry;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

/** Retry handler: each error is retried after delayMillis, until maxRetries retries have failed. */
public final class RetryWithDelay implements jo.i_2<go.i_2<Throwable>, Publisher<?>> {
    final int maxRetries;
    final long delayMillis;
    int retries;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(go.i_2<Throwable> errors) {
        return errors.flatMap(error -> ++retries <= maxRetries ? Flowable.timer(delayMillis, TimeUnit.MILLISECONDS) : Flowable.error(error));
    }
}
