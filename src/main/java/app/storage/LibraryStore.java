package app.storage;

import app.core.locator.AppContainer;
import app.library.LibraryItem;

/** Keeps library items on the device, in the my-library catalog's file. */
public final class LibraryStore {
    private LibraryStore() {
    }

    /** Writes the item into the catalog in place of its stored copy (the catalog tells its listeners). */
    public static void save(LibraryItem item) {
        AppContainer.getInstance().getMyLibraryCatalog().add(item);
    }
}
