package app.source;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/** A clock the event upload reads: a() gives the time in milliseconds. */
public interface ValueSource extends SQLiteEventStore.Clock {
}
