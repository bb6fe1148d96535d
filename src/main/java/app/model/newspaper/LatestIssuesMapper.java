/*
 * Replaces a service's rows in newspapers_latest_date with one row per given issue, storing each
 * issue's cid and date, all in one transaction so readers never see a half-replaced set.
 */
package app.model.newspaper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.List;

import app.core.locator.AppContainer;

/**
 * Keeps the latest read issues the server lists for a service as its titles' latest dates
 * ("newspapers_latest_date"), replacing the service's earlier rows. Answers whether they were kept.
 */
public final class LatestIssuesMapper implements io.reactivex.functions.Function<List<IssueDateInfo>, Boolean> {
    public final Service service;
    public final int kind;

    public LatestIssuesMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Boolean apply(List<IssueDateInfo> issues) {
        SQLiteDatabase database = AppContainer.get().databaseHelper.getDatabase();
        // Without a database nothing is deleted or written, and the result is FALSE.
        if (database == null) return Boolean.FALSE;
        database.beginTransaction();
        try {
            // Deleting first, inside the transaction, means a failure while inserting rolls back
            // to the earlier rows rather than leaving a partial set.
            database.delete("newspapers_latest_date", "service_id=?", new String[]{String.valueOf(service.id)});
            for (IssueDateInfo issue : issues) {
                ContentValues values = new ContentValues();
                values.put("service_id", service.id);
                values.put("cid", issue.cid);
                // getTime gives milliseconds since the epoch; a null date throws, the transaction
                // ends without success and the earlier rows stay.
                values.put("date_latest", issue.date.getTime());
                database.insert("newspapers_latest_date", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // An empty list still returns TRUE and leaves the service with no rows.
        return Boolean.TRUE;
    }
}
