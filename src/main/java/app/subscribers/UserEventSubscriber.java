/*
 * Routes each triggered event by kind: kind 0 casts the target to n_2 and the event to i5_2 for
 * n_2.b, while every other kind uses u0_2 and v0_2 for u0_2.e.
 */
package app.subscribers;

import bo.app.i5_2;
import bo.app.n_2;
import bo.app.u0_2;
import bo.app.v0_2;

import com.braze.events.IEventSubscriber;

public final class UserEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public UserEventSubscriber(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                n_2.b((n_2) this.target, (i5_2) event);
                return;
            default:
                u0_2.e((u0_2) this.target, (v0_2) event);
                return;
        }
    }
}
