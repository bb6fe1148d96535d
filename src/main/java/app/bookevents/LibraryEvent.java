package app.bookevents;

/** Posted on the app bus when the books in the library change; listeners react to its type alone. */
public final class LibraryEvent {
}
