package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core.AppDataSource;

import app.model.newspaper.CacheRecord;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores CacheRecord groups in the newspaper_group table and reads them back from a cursor, with
 * the group's values list kept as JSON in the cids column. Field names differ from column names:
 * timestamp goes to service_id, version to min_items and key to name. readGroups maps them back
 * the same way.
 */
public final class NewspaperGroupDao extends BaseDao {
    public static final String[] groupIndexes = new String[]{"CREATE INDEX newspaper_group_idx_by_service_id ON newspaper_group(service_id);", "CREATE INDEX newspaper_group_idx_by_name ON newspaper_group(name);"};
    public final AppDataSource databaseProvider;

    public NewspaperGroupDao(AppDataSource databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public final void insertGroup(CacheRecord group) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("service_id", Long.valueOf(group.timestamp));
        contentValues.put("min_items", Integer.valueOf(group.version));
        contentValues.put("name", group.key);
        // A new Gson is made on each call. Values become a JSON array string such as ["a","b"],
        // and a null list is written as the text null.
        contentValues.put("cids", (new Gson()).toJson(group.values));
        databaseProvider.getDatabase().insert("newspaper_group", null, contentValues);
    }

    public static void deleteByService(SQLiteDatabase sqliteDb, long serviceId) {
        sqliteDb.delete("newspaper_group", "service_id=" + serviceId, null);
    }

    /**
     * Consumes the cursor and closes it in finally, even when parsing throws. A null cursor yields
     * an empty list.
     */
    public final List<CacheRecord> readGroups(Cursor c) {
        ArrayList<CacheRecord> result = new ArrayList<>();
        if (c != null) {
            try {
                int colService = c.getColumnIndex("service_id");
                int colMinItems = c.getColumnIndex("min_items");
                int colName = c.getColumnIndex("name");
                int colCids = c.getColumnIndex("cids");

                while(c.moveToNext()) {
                    CacheRecord group = new CacheRecord();
                    group.timestamp = c.getLong(colService);
                    group.version = c.getInt(colMinItems);
                    group.key = c.getString(colName);
                    String cids = c.getString(colCids);
                    // Rows whose cids are empty, null, or parse to an empty list are dropped, so
                    // every returned group has at least one value. Gson reads the array without
                    // element types, so numeric values come back as Double.
                    if (!TextUtils.isEmpty((CharSequence)cids)) {
                        List values = (new Gson()).fromJson(cids, List.class);
                        group.values = values;
                        if (values != null && !values.isEmpty()) {
                            result.add(group);
                        }
                    }
                }
            } finally {
                c.close();
            }
        }

        return result;
    }
}
