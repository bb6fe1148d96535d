// DataTransport's event store under the name the decompiled app gives it (the SDK is stood in for in stubs/).
// A stored event: its id, its transport context and the event.
package app.callbacks5;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class PersistedEvent {
    public abstract long getId();

    public abstract k5.m_2 getTransportContext();

    public abstract EventInternal getEvent();
}
