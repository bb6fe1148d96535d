package app.account;

import app.bus.EventBus;
import app.events.ServiceEvent;

/** Account events of the bus: a service signed in, out or changed. */
public final class AccountEvents {
    private AccountEvents() {
    }

    /** Completes once the given number of account events has been posted. */
    public static go.b_2 observe(int count) {
        return go.b_2.m(EventBus.INSTANCE.listen(ServiceEvent.class).take(count).toObservable());
    }
}
