package app.bundles;

import android.database.sqlite.SQLiteDatabase;

/** The stored items of the service's bundles, in the bundle_items table. */
public final class BundleItemDao {
    private BundleItemDao() {
    }

    public static void deleteByService(SQLiteDatabase database, long serviceId) {
        database.delete("bundle_items", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
