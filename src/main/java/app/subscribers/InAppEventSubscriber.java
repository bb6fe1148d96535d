/*
 * Relays each triggered event to a static method on f1_2 with the stored target: kind 0 casts it
 * to p3_2 for j, and any other kind casts it to p0_2 for n.
 */
package app.subscribers;

import bo.app.f1_2;
import bo.app.p0_2;
import bo.app.p3_2;

import com.braze.events.IEventSubscriber;

public final class InAppEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public InAppEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                f1_2.j(this.target, (p3_2) event);
                return;
            default:
                f1_2.n(this.target, (p0_2) event);
                return;
        }
    }
}
