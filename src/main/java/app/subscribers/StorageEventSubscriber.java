/*
 * Routes each triggered event by kind to a static handler with the stored target: 0 to f0_2.b, 1
 * to m1_2.e, others to u0_2.b.
 */
package app.subscribers;

import bo.app.f0_2;
import bo.app.m1_2;
import bo.app.u0_2;
import bo.app.x5_2;
import bo.app.z4_2;

import com.braze.events.IEventSubscriber;

public final class StorageEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public StorageEventSubscriber(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                // Both kind 0 and the default take an x5_2 event, yet expect different target
                // classes.
                f0_2.b((f0_2) this.target, (x5_2) event);
                return;
            case 1:
                m1_2.e((m1_2) this.target, (z4_2) event);
                return;
            default:
                u0_2.b((u0_2) this.target, (x5_2) event);
                return;
        }
    }
}
