/*
 * Holds one shared NewspaperEditionDao that writes and clears newspaper_edition rows. Each row
 * links an edition cid to its parent cid, with an order number, under a service id.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class EditionDaoHolder {
    public static final NewspaperEditionDao editionDao = new NewspaperEditionDao();

    public static final class NewspaperEditionDao {

        /**
         * cid and parentCid go to tp.i_2.f before anything is written. Insert exceptions are
         * passed to mu.a_2.a.d and not rethrown, so a failed insert still returns normally.
         */
        public final void insertEdition(SQLiteDatabase dataSource, long serviceId, String cid, String parentCid, int order) {
            tp.i_2.f(cid, "cid");
            tp.i_2.f(parentCid, "parentCid");
            ContentValues contentValues = new ContentValues();
            contentValues.put("cid", cid);
            contentValues.put("parent_cid", parentCid);
            contentValues.put("order_num", Integer.valueOf(order));
            contentValues.put("service_id", Long.valueOf(serviceId));

            try {
                dataSource.insert("newspaper_edition", (String)null, contentValues);
            } catch (Exception e) {
                mu.a_2.a.d(e);
            }
        }

        public final void deleteByService(SQLiteDatabase db, long serviceId) {
            db.delete("newspaper_edition", "service_id=?", new String[]{String.valueOf(serviceId)});
        }
    }
}
