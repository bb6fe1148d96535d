package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that drops TaskScheduler tasks already cancelled when handed to execute. Every other
 * runnable, and every uncancelled task, goes to the normal ThreadPoolExecutor path.
 */
public final class ReachabilityExecutor extends ThreadPoolExecutor {
    @Override
    public final void execute(Runnable runnable) {
        // scheduler tasks that are already cancelled are not queued
        if (!(runnable instanceof TaskScheduler.Task) || !((TaskScheduler.Task) runnable).isCancelled()) {
            super.execute(runnable);
        }
    }

    public ReachabilityExecutor(int corePoolSize, int maximumPoolSize, BlockingQueue queue, ThreadFactory threadFactory) {
        // Threads above the core size are reclaimed after one idle second.
        super(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, queue, threadFactory);
    }
}
