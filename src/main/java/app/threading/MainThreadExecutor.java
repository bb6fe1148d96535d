/*
 * Executes each task by posting it to the shared main-thread handler.
 */
package app.threading;

import java.util.concurrent.Executor;

/** Runs tasks on the main thread. */
public final class MainThreadExecutor implements Executor {
    public static final MainThreadExecutor instance = new MainThreadExecutor();

    @Override
    public void execute(Runnable task) {
        // The task runs later, never inside this call.
        MainThread.getHandler().post(task);
    }
}
