/*
 * Forwards each triggered event to one static handler chosen by the kind fixed at construction,
 * passing the stored target along with the event cast to that handler's parameter type.
 */
package app.subscribers;

import bo.app.c5_2;
import bo.app.l_2;
import bo.app.n0_2;
import bo.app.o6_2;
import bo.app.r4_2;
import bo.app.s4_2;
import bo.app.u5_2;
import bo.app.u6_2;

import com.braze.events.IEventSubscriber;

public final class AppEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public AppEventSubscriber(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        // Any kind other than 0 to 2, negative values included, falls to u6_2.b; a target or event
        // of the wrong class throws ClassCastException.
        switch (this.kind) {
            case 0:
                c5_2.c((c5_2) this.target, (n0_2) event);
                return;
            case 1:
                l_2.b((l_2) this.target, (u5_2) event);
                return;
            case 2:
                r4_2.b((r4_2) this.target, (s4_2) event);
                return;
            default:
                u6_2.b((u6_2) this.target, (o6_2) event);
                return;
        }
    }
}
