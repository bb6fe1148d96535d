/*
 * Handles the end of SAX text elements, with the branch chosen by kind. Kinds 0, 1 and any kind
 * above 5 put the element text into the shared Ref. Kinds 2 to 5 instead copy the text onto the
 * LibraryItem that the same Ref currently holds. So for those kinds the caller must place the item
 * being parsed into the Ref before the matching element ends.
 */
package app.auth;

import android.sax.EndTextElementListener;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.api.ImageUrls;
import app.core.Ref;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;

public final class BooleanFlagListener implements EndTextElementListener {

    public BooleanFlagListener(Ref ref, int i) {
        this.kind = i;
        this.result = ref;
    }

    /**
     * Picks the branch in end; it is fixed at construction, so one listener instance serves one
     * element name.
     */
    public final int kind;
    public final Ref result;

    @Override
    public final void end(String s) {
        switch (this.kind) {
            case 0:
                result.value = s;
                return;
            case 1:
                result.value = s;
                return;
            case 2:
                ReentrantReadWriteLock catalogLock = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem = (LibraryItem) result.value;
                // A null Ref means no item has been opened yet, and the text is then dropped
                // without error.
                if (lastLibraryItem != null) {
                    // Only the exact text "1" gives true; "true", " 1" or an empty string all give
                    // false.
                    lastLibraryItem.hasFreeAccess = "1".equals(s);
                }

                return;
            case 3:
                ReentrantReadWriteLock catalogLock2 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem2 = (LibraryItem) result.value;
                if (lastLibraryItem2 != null) {
                    lastLibraryItem2.isDownloadable = "1".equals(s);
                }

                return;
            case 4:
                ReentrantReadWriteLock catalogLock3 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem3 = (LibraryItem) result.value;
                if (lastLibraryItem3 != null) {
                    lastLibraryItem3.isLocal = "1".equals(s);
                }

                return;
            case 5:
                ReentrantReadWriteLock catalogLock4 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem4 = (LibraryItem) result.value;
                if (lastLibraryItem4 != null) {
                    // The language text is stored as received, without trimming.
                    lastLibraryItem4.language = s;
                }

                return;
            default:
                Ref<String> ref = result;
                ImageUrls urls = ImageUrls.instance;
                ref.value = s;
        }
    }
}
