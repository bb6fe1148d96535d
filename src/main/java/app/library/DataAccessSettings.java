package app.library;

/** The user's choice about downloading over mobile data; ChangedEvent is posted when it changes. */
public final class DataAccessSettings {
    private DataAccessSettings() {
    }

    public static final class ChangedEvent {
    }
}
