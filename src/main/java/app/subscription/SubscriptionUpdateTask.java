package app.subscription;

import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import app.core.SubscriptionState;
import app.events.ServiceStateEvent;

/** Run on the main thread once a service's subscription status is known: tells the app about it. */
public final class SubscriptionUpdateTask implements Runnable {
    public final Service service;
    public final SubscriptionState state;

    public SubscriptionUpdateTask(Service service, SubscriptionState state) {
        this.service = service;
        this.state = state;
    }

    @Override
    public void run() {
        EventBus.instance.post(new ServiceStateEvent(service, state));
    }
}
