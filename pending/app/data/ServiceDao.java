package app.data;

import app.core.AppDataSource;

/**
 * Keeps the data source; the query helpers are static methods inherited from BaseDao.
 */
public final class ServiceDao extends BaseDao {
    public final AppDataSource databaseProvider, databaseHelper, dbHelper;

    public ServiceDao(AppDataSource databaseProvider) {
        this.databaseProvider = this.databaseHelper = this.dbHelper = databaseProvider;
    }
}
