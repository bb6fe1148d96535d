/*
 * Creates the app's database file on first open by running every CREATE TABLE statement in TABLES
 * and then the index statements that four DAOs declare. Callers reach the open database through
 * getDatabase, which returns null instead of throwing. The changes subject carries a timestamp to
 * whoever is subscribed each time notifyChanged is called after catalog tables are rewritten.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.CategoryDao;
import app.data.CountryDao;
import app.data.NewspaperDbAdapter;
import app.data.NewspaperGroupDao;

/**
 * The app's SQLite database: services, subscriptions, the catalog (newspapers, categories,
 * countries, groups, editions, bundles, regions), the library's items, pages, stats and cached
 * articles, books. Tables and columns are those the DAOs and tasks read and write; a table only
 * ever cleared keeps just its key column.
 */
public class AppDataSource extends SQLiteOpenHelper {
    /**
     * File name the helper opens in the app's database directory.
     */
    public static final String NAME = "app_data.db";
    /**
     * Run in array order by onCreate; the newspapers schema comes from NewspaperDbAdapter so that
     * table and its reader share one definition.
     */
    static final String[] TABLES = {
            "CREATE TABLE services (id INTEGER PRIMARY KEY, name TEXT, display_name TEXT, client_name TEXT, url TEXT, application_url TEXT, user_name TEXT, activation_number TEXT, activation_type INTEGER, activation_id TEXT, online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT, account_number INTEGER, user_info TEXT)",
            "CREATE TABLE subscriptions (id INTEGER, service_name TEXT, cid TEXT, title TEXT, country TEXT, language TEXT)",
            "CREATE TABLE categories (service_id INTEGER, id TEXT, name TEXT, display_name TEXT, slug TEXT, parent_name TEXT, category_order INTEGER)",
            "CREATE TABLE countries (service_id INTEGER, iso_code TEXT, name TEXT)",
            "CREATE TABLE newspaper_group (service_id INTEGER, min_items INTEGER, name TEXT, cids TEXT)",
            "CREATE TABLE newspaper_edition (service_id INTEGER, cid TEXT, parent_cid TEXT, order_num INTEGER)",
            NewspaperDbAdapter.CREATE_TABLE,
            "CREATE TABLE newspapers_latest_date (service_id INTEGER, cid TEXT, date_latest INTEGER)",
            "CREATE TABLE bundles (service_id INTEGER)",
            "CREATE TABLE bundle_items (service_id INTEGER)",
            "CREATE TABLE my_library_items (id INTEGER PRIMARY KEY, prevent_cleanup INTEGER DEFAULT 0)",
            "CREATE TABLE my_library_stats (issue_id TEXT, reported INTEGER DEFAULT 0)",
            "CREATE TABLE pages (my_library_item_id INTEGER, page_number INTEGER, page_name TEXT, section_name TEXT, width INTEGER, height INTEGER, zoom_scales TEXT)",
            "CREATE TABLE articles (article_id TEXT, collection_id TEXT, article_json TEXT)",
            "CREATE TABLE custom_analytics_offline (key TEXT, payload TEXT)",
            "CREATE TABLE regions (service_id INTEGER)",
            "CREATE TABLE issue_info (service_id INTEGER)",
            "CREATE TABLE books (cid TEXT)",
            "CREATE TABLE books_catalog (id TEXT)",
            "CREATE TABLE book_entity (id TEXT)",
            "CREATE TABLE book_series (id TEXT)",
            "CREATE TABLE book_entity_category (id TEXT)",
            "CREATE TABLE book_entity_contributor (id TEXT)",
            "CREATE TABLE book_entity_content (id TEXT)",
            "CREATE TABLE book_entity_reference (id TEXT)"
    };
    /**
     * A PublishSubject emits only to observers subscribed at the time of notifyChanged, and each
     * value is the wall-clock millis of that call.
     */
    public final io.reactivex.subjects.PublishSubject<Long> changes = io.reactivex.subjects.PublishSubject.create();

    public AppDataSource(Context context) {
        // Version 1: SQLiteOpenHelper calls onCreate only when the file does not exist yet, so a
        // changed TABLES entry does not reach devices that already have the database.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables first, because the CREATE INDEX statements below fail on a table that does not
        // exist yet.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
        // Index statements of categories, countries, groups and newspapers, in that order.
        for (String[] indexes : new String[][]{CategoryDao.categoryIndexes, CountryDao.countryIndexes, NewspaperGroupDao.groupIndexes, NewspaperDbAdapter.INDEXES}) {
            for (String sql : indexes) {
                db.execSQL(sql);
            }
        }
    }

    /**
     * With the version fixed at 1, no upgrade is triggered, so the schema is set only by onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The writable database, or null when it cannot be opened. */
    public SQLiteDatabase getDatabase() {
        // getWritableDatabase may create or open the file here, and that is the point where
        // onCreate runs.
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            // Any failure is passed to mu.a_2.a and turned into null, so every caller must check
            // the result before use.
            mu.a_2.a(e);
            return null;
        }
    }

    /**
     * Same database as getDatabase, including null on failure.
     */
    public SQLiteDatabase openDatabase() {
        return getDatabase();
    }

    public SQLiteDatabase openWritable() {
        return getDatabase();
    }

    /** Tells observers of changes that the catalog tables were rewritten. */
    public void notifyChanged() {
        // The value is the current time in millis; observers can use it to tell notifications
        // apart.
        changes.onNext(System.currentTimeMillis());
    }
}
