/*
 * Handles SAX text-element ends, branching on kind. Kinds 0 and 1 store the text. Kinds 2 to 5 set
 * flags on the LibraryItem held in the Ref. Kind 6 writes into the TextFields.Field it holds. Any
 * other kind parses an issue date into the IssueDateInfo it holds. The caller chooses what the Ref
 * contains to match the kind.
 */
package app.auth;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.Ref;
import app.api.IssueRequests;
import app.api.TextFields;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.net.RequestRegistry;

public final class FlagAndDateListener implements EndTextElementListener {

    public FlagAndDateListener(Ref ref, int i) {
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
                    // Only the exact text "1" gives true.
                    lastLibraryItem.isAvailable = "1".equals(s);
                }

                return;
            case 3:
                ReentrantReadWriteLock catalogLock2 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem2 = (LibraryItem) result.value;
                if (lastLibraryItem2 != null) {
                    lastLibraryItem2.isPreview = "1".equals(s);
                }

                return;
            case 4:
                ReentrantReadWriteLock catalogLock3 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem3 = (LibraryItem) result.value;
                if (lastLibraryItem3 != null) {
                    lastLibraryItem3.isShared = "1".equals(s);
                }

                return;
            case 5:
                ReentrantReadWriteLock catalogLock4 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem4 = (LibraryItem) result.value;
                if (lastLibraryItem4 != null) {
                    // Unlike the other flags, this reads "true" in any letter case, so "1" gives
                    // false here.
                    lastLibraryItem4.isSupported = Boolean.parseBoolean(s);
                }

                return;
            case 6:
                Ref ref = result;
                RequestRegistry registry = TextFields.registry;
                ((TextFields.Field) ref.value).value = s;
                // The Ref must hold a Field; its value is replaced by each element end, so the
                // last one wins.
                return;
            default:
                Ref ref2 = result;
                try {
                    ((IssueDateInfo) ref2.value).date = IssueRequests.createDateFormat().parse(s);
                } catch (ParseException e) {
                    // On a ParseException the error is passed to mu.a_2.a and the previous date
                    // stays unchanged.
                    mu.a_2.a(e);
                }
        }
    }
}
