package app.dispatch2;

import app.bus.EventBus;
import app.events.SyncStartedEvent;

/** Signals posted to the main thread. LOADING_STARTED tells the bus that a subscription sync began. */
public final class DispatchEvents implements Runnable {
    public static final DispatchEvents LOADING_STARTED = new DispatchEvents();

    @Override
    public void run() {
        EventBus.instance.post(SyncStartedEvent.INSTANCE);
    }
}
