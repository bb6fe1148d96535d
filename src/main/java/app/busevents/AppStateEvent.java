package app.busevents;

/** Posted on the app bus when the app's state changes; listeners react to its type alone. */
public final class AppStateEvent {
}
