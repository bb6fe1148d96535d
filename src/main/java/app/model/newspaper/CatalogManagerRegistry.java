package app.model.newspaper;

import android.util.LongSparseArray;

import com.evsanor.pressreader.android.core.Service;

public final class CatalogManagerRegistry {

    /**
     * One manager per service id, reached through the synchronized getOrCreateManager.
     */
    public static final LongSparseArray<CatalogManager> managers = new LongSparseArray<>();
    public static io.a_2 disposables = new io.a_2();

    public CatalogManagerRegistry() {
    }

    public static CatalogManager getManager(Service service) {
        return getOrCreateManager(service, false);
    }

    public synchronized static CatalogManager getOrCreateManager(Service service, boolean forceCheck) {
        CatalogManager manager;
        if (service == null) {
            // A null service yields null and creates nothing.
            return null;
        }
        if (managers.indexOfKey(service.id) >= 0) {
            manager = managers.get(service.id);
            // Existing managers re-check their cache on every lookup. New ones check in the
            // constructor.
            manager.checkCache(forceCheck);
        } else {
            manager = new CatalogManager(service);
            managers.put(service.id, manager);
        }
        return manager;
    }
}
