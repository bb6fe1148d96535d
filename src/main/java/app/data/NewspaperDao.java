/*
 * Stores the AppDataSource given at construction and inherits BaseDao's static query helpers; it
 * defines no queries of its own.
 */
package app.data;

import app.core.AppDataSource;

public final class NewspaperDao extends BaseDao {
    public final AppDataSource databaseProvider;

    public NewspaperDao(AppDataSource databaseProvider) {
        this.databaseProvider = databaseProvider;
    }
}
