package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/** Runs tasks on a small pool of named background threads; a task cancelled before it is handed in is dropped. */
public final class TaskScheduler {
    public final ReachabilityExecutor executor;

    public TaskScheduler(String name, int corePoolSize, int maximumPoolSize) {
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
        executor = new ReachabilityExecutor(corePoolSize, maximumPoolSize, new LinkedBlockingQueue<>(), threadFactory);
    }

    public void submit(Task task) {
        executor.execute(task);
    }

    public abstract static class Task implements Runnable {
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }
}
