/*
 * Wraps the blocking subscription-status call for one service so that it can be flat-mapped inside
 * a stream of services; its result is discarded.
 */
package app.publications.hub;

import app.api.SubscriptionApi;

import com.evsanor.pressreader.android.core.Service;

/** Kind 1: refreshes one service's subscription status in the hub's initial refresh; it emits nothing. */
public final class PremiumStatusFunctions implements io.reactivex.functions.Function<Service, io.reactivex.ObservableSource<Object>> {
    public final PublicationsHubViewModel viewModel;
    public final int kind;

    public PremiumStatusFunctions(PublicationsHubViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public io.reactivex.ObservableSource<Object> apply(Service service) {
        // fromAction defers the call until subscription, and an exception from it reaches the
        // stream as an error.
        return io.reactivex.Completable.fromAction(() -> SubscriptionApi.subscriptionStatus(service)).toObservable();
    }
}
