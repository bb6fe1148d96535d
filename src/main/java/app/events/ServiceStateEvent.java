/*
 * Pairs a Service with a SubscriptionState in two final fields, both set once by the constructor.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionState;

public final class ServiceStateEvent {
    public final Service service;
    public final SubscriptionState state;

    public ServiceStateEvent(Service service, SubscriptionState state) {
        this.service = service;
        this.state = state;
    }
}
