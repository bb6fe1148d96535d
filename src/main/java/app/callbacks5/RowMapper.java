package app.callbacks5;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class RowMapper implements SQLiteEventStore.Function {

    public final long timestamp;

    public RowMapper(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object input) {
        Cursor cursor = (Cursor) input;

        long timestamp = this.timestamp;
        // Only the first row is read, and any further rows are ignored.
        cursor.moveToNext();

        long start =  cursor.getLong(0);

        TimeWindow.Builder eventBuilder = new TimeWindow.Builder();
        eventBuilder.a = start;
        eventBuilder.b = timestamp;

        return new TimeWindow(start, timestamp);
    }


}
