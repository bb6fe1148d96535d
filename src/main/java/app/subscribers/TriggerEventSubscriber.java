/*
 * Forwards each triggered event, cast per kind, to one of three static methods on f1_2 with the
 * stored target.
 */
package app.subscribers;

import bo.app.f1_2;
import bo.app.q6_2;
import bo.app.s6_2;
import bo.app.u5_2;

import com.braze.events.IEventSubscriber;

public final class TriggerEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public TriggerEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        // Kind 0 calls f with s6_2, kind 1 calls q with u5_2, and any other value calls g with
        // q6_2.
        switch (this.kind) {
            case 0:
                f1_2.f(this.target, (s6_2) event);
                return;
            case 1:
                f1_2.q(this.target, (u5_2) event);
                return;
            default:
                f1_2.g(this.target, (q6_2) event);
                return;
        }
    }
}
