package app.actions;

/** Handles an action and returns its result. */
public interface ActionHandler {
    Object handle(Action action);
}
