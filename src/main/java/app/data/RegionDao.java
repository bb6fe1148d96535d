package app.data;

import android.database.sqlite.SQLiteDatabase;

/** The catalog's regions of each service, in the "regions" table. */
public final class RegionDao extends BaseDao {

    public static void deleteByService(SQLiteDatabase db, long serviceId) {
        db.delete("regions", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
