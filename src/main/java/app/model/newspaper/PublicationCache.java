/*
 * Keeps an insertion-ordered map from LayoutRegion item ids to their values, replaced as a whole
 * by replaceEntries, which ListUpdateHandler calls with each new list. The constructor registers
 * two subscriptions, one built from EventActionRunnable(this, 3) and one listening for
 * LayoutRegion.UpdateEvent on EventBus.MainThreadExecutor through CallbackDispatcher(this, 11).
 */
package app.model.newspaper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import accounts.EventActionRunnable;
import app.callbacks3.AccessTokenConsumer;
import app.callbacks3.ViewStaticRunnable;
import app.dispatch.CallbackDispatcher;
import app.bus.EventBus;
import events.LayoutRegion;

public final class PublicationCache {
    public final CacheStorage storage;
    public final LinkedHashMap entries;

    public PublicationCache(CacheStorage storage) {
        tp.i_2.f(storage, "storage");
        this.storage = storage;
        io.a_2 disposables = new io.a_2();
        this.entries = new LinkedHashMap();
        disposables.b(new oo.g_2(new EventActionRunnable(this, 3)).s(ViewStaticRunnable.TWO, AccessTokenConsumer.LOG_PLAIN_G));
        disposables.b(EventBus.MainThreadExecutor.listen(LayoutRegion.UpdateEvent.class).k(new CallbackDispatcher(this, 11)));
    }

    public final void replaceEntries(List<LayoutRegion.Item> list) {
        // Clearing first drops ids absent from the new list. If an id repeats, the map keeps its
        // first position and its last value, and an empty list leaves the map empty.
        this.entries.clear();
        Iterator<LayoutRegion.Item> iterator = list.iterator();

        while (iterator.hasNext()) {
            LayoutRegion.Item item = iterator.next();
            this.entries.put(item.id, item.value);
        }
    }
}
