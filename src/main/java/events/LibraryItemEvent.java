package events;

import app.library.LibraryItem;

/** Posted when a library item changes; type tells how. */
public final class LibraryItemEvent {
    public final LibraryItem item;
    public final Type type;
    /** What changed, for the item's listeners; the type when nothing more is told. */
    public final Object payload;

    public LibraryItemEvent(LibraryItem item, Type type) {
        this.item = item;
        this.type = type;
        this.payload = type;
    }

    public enum Type {
        SAMPLE_REMOVED
    }
}
