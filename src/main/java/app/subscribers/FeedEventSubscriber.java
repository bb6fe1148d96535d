/*
 * Relays each triggered event to a static method on f1_2 with the stored target: kind 0 sends a
 * b7_2 event to h, and every other kind sends a q5_2 event to p.
 */
package app.subscribers;

import bo.app.b7_2;
import bo.app.f1_2;
import bo.app.q5_2;

import com.braze.events.IEventSubscriber;

public final class FeedEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public FeedEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                f1_2.h(this.target, (b7_2) event);
                return;
            default:
                f1_2.p(this.target, (q5_2) event);
                return;
        }
    }
}
