package app.bookmarks.events;

/** Bookmarks were removed, so bookmark lists must be drawn again. */
public final class BookmarksRemovedEvent {
}
