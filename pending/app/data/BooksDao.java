package app.data;

import app.core.AppDataSource;

/** The book catalogue's tables in the app's database. */
public final class BooksDao extends BaseDao {
    public final AppDataSource helper;

    public BooksDao(AppDataSource helper) {
        this.helper = helper;
    }
}
