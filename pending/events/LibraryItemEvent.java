package events;

import app.library.LibraryItem;

/** Posted when a library item changes; type tells how. */
public final class LibraryItemEvent {
    public final LibraryItem item;
    public final Type type;

    public LibraryItemEvent(LibraryItem item, Type type) {
        this.item = item;
        this.type = type;
    }

    public enum Type {
        SAMPLE_REMOVED
    }
}
