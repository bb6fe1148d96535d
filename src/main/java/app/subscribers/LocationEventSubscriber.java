/*
 * Hands each triggered event and the stored target to f1_2: kind 0 calls i with a w1_2 event, any
 * other kind calls l with a g3_2 event, and an event of another class throws ClassCastException.
 */
package app.subscribers;

import bo.app.f1_2;
import bo.app.g3_2;
import bo.app.w1_2;

import com.braze.events.IEventSubscriber;

public final class LocationEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public LocationEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                f1_2.i(this.target, (w1_2) event);
                return;
            default:
                f1_2.l(this.target, (g3_2) event);
                return;
        }
    }
}
