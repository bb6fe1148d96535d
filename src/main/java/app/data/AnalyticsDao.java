package app.data;

import app.core.AppDataSource;

/** Analytics events kept offline in the app's database until they are sent. */
public final class AnalyticsDao extends BaseDao {
    public final AppDataSource dbHelper;

    public AnalyticsDao(AppDataSource dbHelper) {
        this.dbHelper = dbHelper;
    }
}
