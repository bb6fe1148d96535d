// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A result that is set once and can be awaited.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BasePendingResult<R> {
    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile R result;

    public BasePendingResult(Object client) {
    }

    public final void setResult(R value) {
        if (isReady()) throw new IllegalStateException("Result already set");
        result = value;
        ready.countDown();
    }

    public final boolean isReady() {
        return ready.getCount() == 0;
    }

    public final R await(long time, TimeUnit unit) {
        try {
            ready.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
