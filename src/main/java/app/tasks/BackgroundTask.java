package app.tasks;

/** Work meant to run off the main thread, handed to TaskExecutor. */
public abstract class BackgroundTask implements Runnable {
}
