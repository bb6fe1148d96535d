// DataTransport's event store under the name the decompiled app gives it (the SDK is stood in for in stubs/).
// The SQLite event store: e its limits, i() its database, k(...) a context's row id or null, w(...) up to
// limit events of a context; G(...) applies a_2 to a cursor and closes it; b_2 is a metadata entry. The app
// sends no events through DataTransport, so nothing makes a store.
package app.callbacks5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.List;

public abstract class y_2 extends SQLiteEventStore implements PageStore {
    public final EventStoreConfig e;

    protected y_2(Clock clock, EventStoreConfig config) {
        super(clock);
        this.e = config;
    }

    public abstract SQLiteDatabase i();

    public abstract Long k(SQLiteDatabase db, k5.m_2 context);

    public abstract List<PersistedEvent> w(SQLiteDatabase db, k5.m_2 context, int limit);

    public static <T> T G(Cursor cursor, Function<Cursor, T> function) {
        return tryWithCursor(cursor, function);
    }

    public interface a_2<T, U> extends Function<T, U> {
    }

    /** A metadata entry: a its name, b its value. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }
}
