// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// The event store: c its clock; dropped counts the events dropped per log source and reason.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.LinkedHashMap;
import java.util.Map;

public class SQLiteEventStore {
    public final Clock c;
    public final Map<String, Long> dropped = new LinkedHashMap<>();

    public SQLiteEventStore(Clock clock) {
        this.c = clock;
    }

    /** Applies function to cursor, then closes it. */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public synchronized void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        dropped.merge(logSource + "/" + reason, count, Long::sum);
    }

    /** Works on a value (a database or a cursor). */
    public interface Function<T, U> {
        U apply(T input);
    }

    /** The time in milliseconds. */
    public interface Clock {
        long a();
    }
}
