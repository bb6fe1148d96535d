/*
 * Holds one CatalogManager per service id for the life of the process, and registers two event-bus
 * listeners once, when the class loads. getOrCreateManager is synchronized, so concurrent callers
 * for the same id share one manager. An existing manager has its cache rechecked on each request,
 * while a new one does its check in its constructor.
 */
package app.model.newspaper;

import android.util.LongSparseArray;

import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import app.callbacks3.ActionConsumer;
import app.callbacks3.MixedEventConsumer;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;

public final class CatalogManagerRegistry {

    public static final LongSparseArray<CatalogManager> managers = new LongSparseArray<>();
    public static io.a_2 disposables = new io.a_2();

    static {
        // A removed service's manager is dropped; a stored service (a sign-in's, under the same id) gets its own.
        disposables.b(EventBus.instance.listen(FeedRefreshedEvent.class).k(ActionConsumer.SERVICE_STOPPER));
        disposables.b(EventBus.instance.listen(ServiceEventX.class).k(MixedEventConsumer.PERMISSION_STORE));
    }

    public CatalogManagerRegistry() {
    }

    public static CatalogManager getManager(Service service) {
        // Never forces a reload, though checkCache still forces one itself when the language has
        // changed.
        return getOrCreateManager(service, false);
    }

    /**
     * Returns null for a null service.
     */
    public synchronized static CatalogManager getOrCreateManager(Service service, boolean forceCheck) {
        CatalogManager manager;
        if (service == null) {
            return null;
        }
        if (managers.indexOfKey(service.id) >= 0) {
            manager = managers.get(service.id);
            // Only existing managers run checkCache here. A new one already checked, unforced, in
            // its constructor, so forceCheck has no effect on first creation.
            manager.checkCache(forceCheck);
        } else {
            manager = new CatalogManager(service);
            managers.put(service.id, manager);
        }
        return manager;
    }
}
