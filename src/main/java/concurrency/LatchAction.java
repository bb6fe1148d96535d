package concurrency;

import java.util.concurrent.CountDownLatch;

/** Releases one count of a latch when the work it waits for ends. */
public final class LatchAction implements io.reactivex.functions.Action {

    public final CountDownLatch latch;
    public final int count;

    public LatchAction(CountDownLatch latch, int count) {
        this.latch = latch;
        this.count = count;
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) latch.countDown();
    }
}
