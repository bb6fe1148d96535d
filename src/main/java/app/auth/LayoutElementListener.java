/*
 * Handles SAX text-element ends, branching on kind. Kinds 0, 1, 8 and any kind above 8 store the
 * text in the Ref. Kind 2 adds a parsed entry to the ExpungeSet it holds. Kinds 3 to 7 fill fields
 * of the LibraryItem it holds, skipping the write when no item is set. The caller must place the
 * matching object in the Ref before the element ends.
 */
package app.auth;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.layout.expunges.ExpungeSet;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.Ref;
import app.layout.ExpungeEntry;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.parsing.DateParser;

public final class LayoutElementListener implements EndTextElementListener {

    public LayoutElementListener(Ref ref, int i) {
        this.kind = i;
        this.result = ref;
    }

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
                ((ExpungeSet) result.value).entries.add(ExpungeEntry.parse(s));
                return;
            case 3:
                ReentrantReadWriteLock catalogLock = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem = (LibraryItem) result.value;
                if (lastLibraryItem != null) {
                    // Every whitespace character is removed, including spaces, tabs and newlines,
                    // so "AB 12\n3" becomes "AB123".
                    lastLibraryItem.identifier = s.replaceAll("\\s", "");
                }

                return;
            case 4:
                ReentrantReadWriteLock catalogLock2 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem2 = (LibraryItem) result.value;
                if (lastLibraryItem2 != null) {
                    // Only the exact text "1" gives true.
                    lastLibraryItem2.isPinned = "1".equals(s);
                }

                return;
            case 5:
                ReentrantReadWriteLock catalogLock3 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem3 = (LibraryItem) result.value;
                if (lastLibraryItem3 != null) {
                    lastLibraryItem3.featured = "1".equals(s);
                }

                return;
            case 6:
                ReentrantReadWriteLock catalogLock4 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem4 = (LibraryItem) result.value;
                if (lastLibraryItem4 != null) {
                    // Both the raw text and the DateParser.parse result are kept, so the original
                    // string stays available beside the parsed date.
                    lastLibraryItem4.source = s;
                    lastLibraryItem4.sourceDate = DateParser.parse(s);
                }

                return;
            case 7:
                ReentrantReadWriteLock catalogLock5 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem5 = (LibraryItem) result.value;
                if (lastLibraryItem5 != null) {
                    // The description is stored as received, without trimming.
                    lastLibraryItem5.description = s;
                }

                return;
            case 8:
                result.value = s;
                return;
            default:
                result.value = s;
        }
    }
}
