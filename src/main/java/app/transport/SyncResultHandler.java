// DataTransport's upload step under the name the decompiled app gives it (the SDK is stood in for in
// stubs/): events a sync could not send are counted in its event store.
package app.transport;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import app.transport.events.DroppedEvent;

public final class SyncResultHandler {
    public final EventStore eventStore;

    public SyncResultHandler(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    /** The SDK's event store, taking the reason under the app's name for it. */
    public static final class EventStore extends SQLiteEventStore {
        public EventStore(Clock clock) {
            super(clock);
        }

        public void recordDropped(long count, DroppedEvent.Reason reason, String logSource) {
            recordLogEventDropped(count, LogEventDropped.Reason.valueOf(reason.name()), logSource);
        }
    }
}
