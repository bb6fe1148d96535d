/*
 * Forwards each triggered event to one of three static handlers chosen by kind, casting both the
 * stored target and the event to what that handler takes.
 */
package app.subscribers;

import bo.app.n0_2;
import bo.app.o0_2;
import bo.app.p6_2;
import bo.app.u6_2;

import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class MessageEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public MessageEventSubscriber(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        // Kind 0 goes to o0_2.b, kind 1 to u6_2.c, and every other value to
        // BrazeInAppMessageManager.a with an InAppMessageEvent.
        switch (this.kind) {
            case 0:
                o0_2.b((o0_2) this.target, (n0_2) event);
                return;
            case 1:
                u6_2.c((u6_2) this.target, (p6_2) event);
                return;
            default:
                BrazeInAppMessageManager.a((BrazeInAppMessageManager) this.target, (InAppMessageEvent) event);
                return;
        }
    }
}
