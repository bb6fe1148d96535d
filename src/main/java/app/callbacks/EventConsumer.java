package app.callbacks;

import app.bundles.SubscriptionManager;

/** Bus event consumer (kind 8: changed subscriptions make the bundle statuses reload). */
public final class EventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public EventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((SubscriptionManager) target).reloadBundleStatuses();
    }
}
