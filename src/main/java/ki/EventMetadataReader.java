/*
 * Walks the cursor from its current position to the end, taking column 0 as the event id and
 * columns 1 and 2 as the two values of a y_2.b_2, and groups the built entries per id in target.
 */
package ki;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.callbacks5.y_2;

/** Reads event_metadata rows (event_id, name, value) into target, one set of entries per event id. */
public final class EventMetadataReader implements SQLiteEventStore.Function<Cursor, Object> {
    public final Map<Long, Set<y_2.b_2>> target;
    public final int kind;

    public EventMetadataReader(Map<Long, Set<y_2.b_2>> target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set<y_2.b_2> entries = target.get(eventId);
            // An id seen for the first time gets a new HashSet stored in target.
            if (entries == null) {
                entries = new HashSet<>();
                target.put(eventId, entries);
            }
            entries.add(new y_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
