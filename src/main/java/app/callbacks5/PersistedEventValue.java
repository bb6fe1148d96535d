// DataTransport's event store under the name the decompiled app gives it (the SDK is stood in for in stubs/).
// A stored event's value class.
package app.callbacks5;

import com.google.android.datatransport.runtime.EventInternal;

public final class PersistedEventValue extends PersistedEvent {
    private final long id;
    private final k5.m_2 context;
    private final EventInternal event;

    public PersistedEventValue(long id, k5.m_2 context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public k5.m_2 getTransportContext() {
        return context;
    }

    @Override
    public EventInternal getEvent() {
        return event;
    }
}
