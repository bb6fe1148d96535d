package app.data;

import android.database.sqlite.SQLiteDatabase;

/** What the catalog knows of each service's issues, in the "issue_info" table. */
public final class IssueInfoDao extends BaseDao {

    public static void deleteByService(SQLiteDatabase db, long serviceId) {
        db.delete("issue_info", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
