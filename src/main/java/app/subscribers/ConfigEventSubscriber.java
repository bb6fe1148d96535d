/*
 * Sends each triggered event to one of three static methods on f1_2, always with the same stored
 * target and the event cast to the type that method takes.
 */
package app.subscribers;

import bo.app.f1_2;
import bo.app.u_2;
import bo.app.w5_2;
import bo.app.x5_2;

import com.braze.events.IEventSubscriber;

public final class ConfigEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public ConfigEventSubscriber(f1_2 eventDispatcher, int id) {
        this.kind = id;
        this.target = eventDispatcher;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        // Kinds 0 and 1 pick b and d; every other value goes to r.
        switch (this.kind) {
            case 0:
                f1_2.b(this.target, (x5_2) event);
                return;
            case 1:
                f1_2.d(this.target, (u_2) event);
                return;
            default:
                f1_2.r(this.target, (w5_2) event);
                return;
        }
    }
}
