/*
 * Forwards each triggered event to one of four static handlers chosen by kind, casting the stored
 * target and the event to the types that handler takes.
 */
package app.subscribers;

import bo.app.m1_2;
import bo.app.o1;
import bo.app.u0_2;
import bo.app.u3_2;

import com.braze.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class WipeEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public WipeEventSubscriber(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes an o1 event to m1_2.c, and kind 1 passes a u3_2 event to u0_2.c.
                m1_2.c((m1_2) this.target, (o1) event);
                return;
            case 1:
                u0_2.c((u0_2) this.target, (u3_2) event);
                return;
            case 2:
                // This case and the default both take an SdkDataWipeEvent; here the target must be
                // a ContentCardsFragment, there a BrazeInAppMessageManager.
                ContentCardsFragment.N((ContentCardsFragment) this.target, (SdkDataWipeEvent) event);
                return;
            default:
                BrazeInAppMessageManager.b((BrazeInAppMessageManager) this.target, (SdkDataWipeEvent) event);
                return;
        }
    }
}
