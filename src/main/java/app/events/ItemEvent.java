/*
 * Carries one LibraryItem in a final field, set once by the constructor.
 */
package app.events;

import app.library.LibraryItem;

public final class ItemEvent {
    public final LibraryItem item;

    public ItemEvent(LibraryItem item) {
        this.item = item;
    }
}
