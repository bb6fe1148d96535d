package app.bookevents;

/** Posted on the app bus when the library's loading state changes; listeners react to its type alone. */
public final class LibraryStateEvent {
}
