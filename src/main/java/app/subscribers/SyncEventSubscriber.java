/*
 * Relays each triggered event to f1_2 with the stored target: kind 0 casts it to n1 and calls m,
 * while every other kind casts it to q0_2 and calls e.
 */
package app.subscribers;

import bo.app.f1_2;
import bo.app.n1;
import bo.app.q0_2;

import com.braze.events.IEventSubscriber;

public final class SyncEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public SyncEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                f1_2.m(this.target, (n1) event);
                return;
            default:
                f1_2.e(this.target, (q0_2) event);
                return;
        }
    }
}
