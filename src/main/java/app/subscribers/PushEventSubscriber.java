/*
 * Relays each triggered event to f1_2 with the stored target: kind 0 casts it to c6 and calls o,
 * while every other kind casts it to z6_2 and calls k.
 */
package app.subscribers;

import bo.app.c6;
import bo.app.f1_2;
import bo.app.z6_2;

import com.braze.events.IEventSubscriber;

public final class PushEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public PushEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                f1_2.o(this.target, (c6) event);
                return;
            default:
                f1_2.k(this.target, (z6_2) event);
                return;
        }
    }
}
