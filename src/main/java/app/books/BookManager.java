package app.books;

import app.books2.BookEntry;
import app.bus.EventBus;
import app.core.locator.AppContainer;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;

/** The books in the library, as far as their downloads go. */
public final class BookManager {

    /** The server refused more book downloads: books still downloading stop, and the library shows it. */
    public void onDownloadLimit() {
        MyLibraryCatalog library = AppContainer.get().library();
        for (LibraryItem item : library.getItems()) {
            if (item instanceof BookEntry && item.isDownloading()) {
                item.stopped = true;
            }
        }
        EventBus.INSTANCE.post(new MyLibraryCatalog.ChangeEvent());
    }
}
