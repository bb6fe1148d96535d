/*
 * Stores one AppDataSource in both databaseProvider and source and adds no queries beyond
 * BaseDao's helpers.
 */
package app.data;

import app.core.AppDataSource;

public final class PublicationDao extends BaseDao {
    public final AppDataSource databaseProvider, source;

    public PublicationDao(AppDataSource databaseProvider) {
        this.databaseProvider = this.source = databaseProvider;
    }
}
