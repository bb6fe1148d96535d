package app.store;

import app.core.locator.AppContainer;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;

/** Keeps entries of the user's library: new ids for new entries, and the stored copy of changed ones. */
public final class EntryStore {
    private EntryStore() {
    }

    /** An id no entry of the library has yet: one above the highest in use. */
    public static long generateId(LibraryItem item) {
        long maxId = 0;
        for (LibraryItem other : catalog().getItems()) {
            maxId = Math.max(maxId, other.id);
        }
        return maxId + 1;
    }

    /** Stores the entry in place of the library's copy with the same id. */
    public static void save(LibraryItem item) {
        catalog().add(item);
    }

    private static MyLibraryCatalog catalog() {
        return AppContainer.getInstance().getMyLibraryCatalog();
    }
}
