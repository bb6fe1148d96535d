/*
 * Handles SAX text-element ends, branching on kind. Kinds 0 and 1 store the text in the Ref. Kinds
 * 2 to 5 set flags or a count on the LibraryItem the Ref holds. Kind 6 keeps the first non-empty
 * text. Any other kind counts element ends by incrementing the Integer held in the Ref.
 */
package app.auth;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.Ref;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;

public final class FlagAndCountListener implements EndTextElementListener {

    public FlagAndCountListener(Ref ref, int i) {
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
                ReentrantReadWriteLock catalogLock = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem = (LibraryItem) result.value;
                if (lastLibraryItem != null) {
                    // Only the exact text "1" gives true; any other text, including "true", gives
                    // false.
                    lastLibraryItem.isOffline = "1".equals(s);
                }

                return;
            case 3:
                ReentrantReadWriteLock catalogLock2 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem2 = (LibraryItem) result.value;
                if (lastLibraryItem2 != null) {
                    lastLibraryItem2.isPrivate = "1".equals(s);
                }

                return;
            case 4:
                ReentrantReadWriteLock catalogLock3 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem3 = (LibraryItem) result.value;
                if (lastLibraryItem3 != null) {
                    lastLibraryItem3.hidden = "1".equals(s);
                }

                return;
            case 5:
                ReentrantReadWriteLock catalogLock4 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem4 = (LibraryItem) result.value;
                if (lastLibraryItem4 != null) {
                    // parseInt takes plain integer text only: "12" gives 12, while "" or " 12"
                    // throws NumberFormatException out of end.
                    lastLibraryItem4.count = Integer.parseInt(s);
                }

                return;
            case 6:
                Ref ref = result;
                // The Ref must hold a string or null; once it holds non-empty text, later values
                // are ignored. An empty text can still be replaced.
                if (TextUtils.isEmpty((CharSequence) ref.value)) {
                    ref.value = s;
                }

                return;
            default:
                Ref currentRef = result;
                // The Ref must start with an Integer such as 0, and three element ends then give
                // 3. A null value fails with NullPointerException on unboxing.
                currentRef.value = ((Integer) currentRef.value).intValue() + 1;
        }
    }
}
