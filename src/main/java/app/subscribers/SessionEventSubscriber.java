/*
 * Routes each triggered event by kind: kind 0 passes the target as c5_2 and the event as u3_2 to
 * c5_2.b, and any other kind passes them as m1_2 and a5_2 to m1_2.d.
 */
package app.subscribers;

import bo.app.a5_2;
import bo.app.c5_2;
import bo.app.m1_2;
import bo.app.u3_2;

import com.braze.events.IEventSubscriber;

public final class SessionEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public SessionEventSubscriber(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                c5_2.b((c5_2) this.target, (u3_2) event);
                return;
            default:
                m1_2.d((m1_2) this.target, (a5_2) event);
                return;
        }
    }
}
