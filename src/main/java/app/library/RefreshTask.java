/*
 * Runnable that refreshes a cached thumbnail view only if the view still exists and still shows
 * the library item with the given id. It reads the weak ItemReference, gets the view's
 * MyLibraryGroupItem and compares the book id. For example, a recycled view now showing id 7 is
 * left alone when itemId is 5.
 */
package app.library;

import app.library.LibraryItem;
import app.thumbnail.ThumbnailView;

public final class RefreshTask implements Runnable {
    public final MyLibraryManager.ItemCache.ItemReference cacheEntry;
    public final long itemId;

    public RefreshTask(MyLibraryManager.ItemCache.ItemReference cacheEntry, long itemId) {
        this.cacheEntry = cacheEntry;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        MyLibraryManager.ItemCache.ItemReference itemRef = this.cacheEntry;
        long id = this.itemId;
        ThumbnailView view = itemRef.ref.get();
        LibraryItem book = null;
        MyLibraryGroupItem item = view != null ? view.getMyLibraryGroupItem() : null;
        boolean match = false;
        if (item != null && (book = item.book) != null) {
            if (book.id == id) {
                match = true;
            }
        }

        if (match) {
            view.refresh();
        }
    }
}
