package app.callbacks3;

import app.analytics.AnalyticsTracker;

/** Bus event consumer (kind 6: a service change refreshes the tracker's user properties). */
public final class BusConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public BusConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((AnalyticsTracker) target).initUserProperties();
    }
}
