/*
 * Static SQLite read helpers that time each query and return null instead of throwing when the
 * database is missing or the query fails. query takes its database from the caller, while rawQuery
 * fetches it from the AppContainer data source. Callers own any Cursor returned and must close it.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.locator.AppContainer;

import java.util.Arrays;

public abstract class BaseDao {

    public static Cursor query(SQLiteDatabase db, String tableName, String[] projections, String selection, String[] requestArgs, String orderBy) {
        Cursor cursor = null;
        long time = System.currentTimeMillis();
        if (db == null) {
            return null;
        } else {
            try {
                // orderBy is passed through unchanged, while groupBy and having are always null,
                // so these helpers cannot group rows.
                cursor = db.query(tableName, projections, selection, requestArgs, null, null, orderBy != null ? orderBy : null);
            } catch (Exception e) {
                mu.a_2.a(e);
                return null;
            } finally {
                // Log queries slower than 100 ms
                time = System.currentTimeMillis() - time;
                // The timing runs in finally, so failed queries are measured too. The duration
                // covers only the call that returns the cursor; rows the caller reads later are
                // not timed.
                if (time > 100) {
                    mu.a_2.a.o("SQL QUERY");
                    mu.a_2.a.k("Took: " + time + "ms" + "\n from " + tableName + " where " + selection + "\nParams: " + Arrays.toString(requestArgs));
                }

            }

            return cursor;
        }

    }

    public static Cursor rawQuery(String query, String[] requestArgs) {
        long time = System.currentTimeMillis();
        SQLiteDatabase db = AppContainer.getInstance().dataSource.getDatabase();
        if (db == null) {
            return null;
        } else {
            try {
                // The finally block still runs before this return completes, so the slow-query
                // check happens before the cursor reaches the caller.
                return db.rawQuery(query, requestArgs);
            } catch (Exception e) {
                mu.a_2.a(e);
                return null;
            } finally {
                // Log queries slower than 100 ms
                time = System.currentTimeMillis() - time;
                if (time > 100L) {
                    mu.a_2.a.o("SQL QUERY");
                    mu.a_2.a.k("Took: " + time + "ms\n" + query + "\n" + "Params: " + Arrays.toString(requestArgs));
                }

            }

        }
    }
}
