package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, one task after another. */
public final class TaskRunner {
    public static final ExecutorService shared = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }
}
