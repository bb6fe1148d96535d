package items;

import app.library.LibraryItem;

/** Keys the library files its items under. */
public final class ItemKeys {
    private ItemKeys() {
    }

    /** The item's issue id, or its row id while it has none. */
    public static String generate(LibraryItem item) {
        return item.getIssueKey();
    }
}
