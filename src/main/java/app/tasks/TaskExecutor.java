package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background tasks one after another on a worker thread of their own. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
