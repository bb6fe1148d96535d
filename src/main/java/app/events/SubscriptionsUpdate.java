package app.events;

import java.util.List;

import app.core.Resource;
import app.subscriptions2.SubscriptionRepository;

/** Posted to the main thread with the subscriptions after a change (kind 5: published as loaded). */
public final class SubscriptionsUpdate implements Runnable {
    public final List subscriptions;
    public final int kind;

    public SubscriptionsUpdate(List subscriptions, int kind) {
        this.subscriptions = subscriptions;
        this.kind = kind;
    }

    @Override
    public void run() {
        SubscriptionRepository.subscriptionsSubject.c(new Resource.Success<>(subscriptions, false));
    }
}
