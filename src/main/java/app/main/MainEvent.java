package app.main;

/**
 * What the main screen asks of the sign-in dialog on top of it.
 */
public enum MainEvent {
    Loading, Authorization, GDPR, Closed
}
