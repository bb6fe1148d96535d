package app.callbacks;

import app.bundles.SubscriptionManager;
import app.core.Resource;
import errors.ErrorMapper;

/**
 * Error consumer of the user products load (kind 4): the error is published only while the stream
 * still holds this load's Stale marker.
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final Resource stale;
    public final int kind;

    public ErrorConsumer(Object target, Resource stale, int kind) {
        this.target = target;
        this.stale = stale;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        SubscriptionManager manager = (SubscriptionManager) target;
        if (manager.userBundleProducts.v() == stale) {
            manager.userBundleProducts.c(ErrorMapper.toErrorResource(error, manager.context));
        }
    }
}
