package tasks;

/** Whether the pending task is running; its error handler clears the flag. */
public final class PendingTask {
    public static volatile boolean inProgress;

    private PendingTask() {
    }
}
