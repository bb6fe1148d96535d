package app.main;

/**
 * The main screen's start progress (Loading until the start flow ends, then Closed) and what it asks of the
 * sign-in dialog on top of it.
 */
public enum MainEvent {
    Loading, Authorization, GDPR, Closed
}
