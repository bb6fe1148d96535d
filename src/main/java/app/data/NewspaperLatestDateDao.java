/*
 * Declares only the index on cid for the newspapers_latest_date table, beside the helpers
 * inherited from BaseDao.
 */
package app.data;

public final class NewspaperLatestDateDao extends BaseDao {
    public static final String[] newspaperIndexes = new String[]{"CREATE INDEX newspapers_latest_date_idx_by_cid ON newspapers_latest_date(cid);"};
}
