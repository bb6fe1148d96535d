// DataTransport's event store under the name the decompiled app gives it (the SDK is stood in for in stubs/).
// A stored event: b() its id, c() its context, a() the event.
package app.callbacks5;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class PersistedEvent {
    public abstract long b();

    public abstract k5.m_2 c();

    public abstract EventInternal a();
}
