package tasks;

/** Runs a task and is told when it fails. */
public interface TaskRunner {
    void onFailure();
}
