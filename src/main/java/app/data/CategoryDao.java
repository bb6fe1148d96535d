/*
 * Writes and deletes rows of the categories table, keyed by service id. insertCategories streams
 * many rows through one reusable InsertHelper whose column indexes are looked up once.
 * insertCategory writes a single row with an explicit order, and deleteByService removes all of a
 * service's rows. A parent category is stored by name only.
 */
package app.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.model.newspaper.Category;

import java.util.Collection;

public final class CategoryDao extends BaseDao {
    /**
     * Only declared here; no method in this class executes these statements.
     */
    public static final String[] categoryIndexes = new String[]{"CREATE INDEX categories_idx_by_name ON categories(name);"};

    public static void insertCategories(SQLiteDatabase sqliteDb, Collection<Category> categories) {
        DatabaseUtils.InsertHelper db = new DatabaseUtils.InsertHelper(sqliteDb, "categories");
        // Column indexes are resolved once before the loop, so each row only binds values.
        int serviceIdIndex = db.getColumnIndex("service_id");
        int ridIndex = db.getColumnIndex("id");
        int nameIndex = db.getColumnIndex("name");
        int displayNameIndex = db.getColumnIndex("display_name");
        int slugIndex = db.getColumnIndex("slug");
        int parentNameIndex = db.getColumnIndex("parent_name");
        int orderIndex = db.getColumnIndex("category_order");

        try {
            // An empty collection inserts nothing, and close still runs in finally. An exception
            // on any row stops the loop, and rows already executed are not undone here.
            for (Category category : categories) {
                db.prepareForInsert();
                db.bind(serviceIdIndex, category.serviceId);
                db.bind(ridIndex, category.id);
                db.bind(nameIndex, category.name);
                db.bind(displayNameIndex, category.displayName);
                db.bind(slugIndex, category.slug);
                Category parent = category.parent;
                // A category without a parent stores null as parent_name.
                db.bind(parentNameIndex, parent != null ? parent.name : null);
                db.bind(orderIndex, category.order);
                db.execute();
            }
        } finally {
            db.close();
        }

    }

    public static void insertCategory(SQLiteDatabase sqliteDb, Category category, int index) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("service_id", Long.valueOf(category.serviceId));
        contentValues.put("id", category.id);
        contentValues.put("name", category.name);
        contentValues.put("display_name", category.displayName);
        contentValues.put("slug", category.slug);
        Category parent = category.parent;
        contentValues.put("parent_name", parent != null ? parent.name : null);
        // Unlike insertCategories, the order column comes from the index argument, not from
        // category.order.
        contentValues.put("category_order", Integer.valueOf(index));

        try {
            // Exceptions go to mu.a_2.a instead of being thrown, and the insert result is not
            // returned, so callers cannot tell whether the row was stored.
            sqliteDb.insert("categories", (String)null, contentValues);
        } catch (Exception e) {
            mu.a_2.a(e);
        }

    }

    public static void deleteByService(SQLiteDatabase sqliteDb, long serviceId) {
        sqliteDb.delete("categories", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
