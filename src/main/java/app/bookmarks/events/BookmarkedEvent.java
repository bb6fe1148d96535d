package app.bookmarks.events;

/** An article or page was bookmarked; success tells whether the server stored it. */
public final class BookmarkedEvent {
    public final boolean success;

    public BookmarkedEvent(boolean success) {
        this.success = success;
    }
}
