package app.callbacks5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.Objects;

public final class MetricsCleanup implements SQLiteEventStore.Function {

    public final int mode;
    public final SQLiteEventStore store;

    public MetricsCleanup(SQLiteEventStore store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                SQLiteEventStore store = this.store;
                SQLiteDatabase db = (SQLiteDatabase) input;
                Objects.requireNonNull(store);

                // All dropped-event rows are removed before the upload time is written, and the
                // time is concatenated into the SQL as a number.
                db.compileStatement("DELETE FROM log_event_dropped").execute();
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.c.a()).execute();
                return null;
            default:
                store = this.store;

                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(store);

                // Column 0 is the event id and column 1 its drop code, and each row produces one
                // recordLogEventDropped call.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String dropCode = cursor.getString(1);

                    store.recordLogEventDropped(id, LogEventDropped.Reason.MAX_RETRIES_REACHED, dropCode);
                }

                return null;
        }
    }
}
