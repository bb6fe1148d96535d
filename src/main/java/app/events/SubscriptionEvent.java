package app.events;

/** Posted when the subscription state of an article or a list changes. */
public final class SubscriptionEvent {
    public final Object subscription;

    public SubscriptionEvent(Object subscription) {
        this.subscription = subscription;
    }
}
