package app.dispatch2;

/** An action a view keeps until it can run it. */
public interface PendingAction {
    void invoke();
}
