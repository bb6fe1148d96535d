// DataTransport's event store under the name the decompiled app gives it (the SDK is stood in for in stubs/).
// The event store: u() the contexts with stored events, A(...) whether a context has events waiting,
// B(...) the events of a context's next batch.
package app.callbacks5;

public interface PageStore {
    Iterable<k5.m_2> u();

    boolean A(k5.m_2 context);

    Iterable<PersistedEvent> B(k5.m_2 context);
}
