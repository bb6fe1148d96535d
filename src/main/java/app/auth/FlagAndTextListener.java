/*
 * Handles SAX text-element ends, branching on kind. Kinds 0 and 1 store the text. Kinds 2 to 5 set
 * flags or the name on the LibraryItem held in the Ref. Kind 6 appends to a TextCollector. Any
 * other kind queues the text on an OnlineResourceType and announces the change with a
 * ResourceEvent through EventBus. Each kind expects a matching object type in the Ref.
 */
package app.auth;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.collections.TextCollector;
import app.core.Ref;
import app.bus.EventBus;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.resources.OnlineResourceType;
import app.events.ResourceEvent;

public final class FlagAndTextListener implements EndTextElementListener {

    public FlagAndTextListener(Ref ref, int i) {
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
                    lastLibraryItem.isFavorite = "1".equals(s);
                }

                return;
            case 3:
                ReentrantReadWriteLock catalogLock2 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem2 = (LibraryItem) result.value;
                if (lastLibraryItem2 != null) {
                    lastLibraryItem2.archived = "1".equals(s);
                }

                return;
            case 4:
                ReentrantReadWriteLock catalogLock3 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem3 = (LibraryItem) result.value;
                if (lastLibraryItem3 != null) {
                    lastLibraryItem3.removed = "1".equals(s);
                }

                return;
            case 5:
                ReentrantReadWriteLock catalogLock4 = MyLibraryCatalog.lock;
                LibraryItem lastLibraryItem4 = (LibraryItem) result.value;
                if (lastLibraryItem4 != null) {
                    // The name is stored as received, with whitespace kept.
                    lastLibraryItem4.name = s;
                }

                return;
            case 6:
                ((TextCollector) result.value).items.add(s);
                return;
            default:
                Ref ref = result;
                // Empty text or an empty Ref skips both queueing and the event.
                if (!TextUtils.isEmpty(s)) {
                    Object item = ref.value;
                    if (item != null) {
                        OnlineResourceType xmlElementUrl = (OnlineResourceType) item;
                        if (!TextUtils.isEmpty(s)) {
                            // Adds under the queue's own monitor, so any code that synchronizes on
                            // the same queue sees each add whole.
                            synchronized (xmlElementUrl.queue) {
                                xmlElementUrl.queue.add(s);
                            }
                        }

                        // One event per non-empty text, keyed by the resource so listeners can
                        // look up the updated queue.
                        EventBus.MainThreadExecutor.post(new ResourceEvent(((OnlineResourceType) ref.value).key));
                    }
                }
        }
    }
}
