/*
 * Loads the account's subscription state. subscriptionStatus parses the "get-subscription-status"
 * XML reply into a SubscriptionState, stores it on the service and queues a SubscriptionUpdateTask
 * on the main thread. subscriptionStream runs a ServiceTask subscribed on the cp.a_2.c scheduler,
 * and hasProduct reduces its single state to a Boolean. fetchSubscriptions wraps a ConfigLoader
 * instead.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import app.article.parse.SubscriptionStartListener;
import app.article2.BundleElementListener;
import app.bundles.MappingFunction;
import app.core.SubscriptionState;
import app.subscription.SubscriptionUpdateTask;
import app.api.ServiceTask;
import app.threading.MainThreadExecutor;

public final class SubscriptionApi {

    public static SubscriptionState subscriptionStatus(Service service) {

        SubscriptionState subState = new SubscriptionState();
        TextFields textFields = new TextFields("get-subscription-status", false);

        try {
            // The listeners must be attached before sending, because they fill subState as the
            // reply is parsed during sendWithTimeout.
            textFields.rootElement.getChild("account-status").setStartElementListener(new SubscriptionStartListener(subState, 2));
            textFields.rootElement.getChild("bundles").getChild("bundle").setStartElementListener(new BundleElementListener(subState, 3));

            // Timeouts of 3000 and 30000 ms are passed.
            textFields.sendWithTimeout(service, null, 3000, 30000);

            // The state is stored on the service before the main-thread task is queued with it.
            service.subscriptionState = subState;
            MainThreadExecutor.instance.execute(new SubscriptionUpdateTask(service, subState));

            return subState;
        } catch (Throwable error) {
            mu.a_2.a(error);
            return null;
        }
    }

    public static io.reactivex.Maybe subscriptionStream(Service service) {
        // ServiceTask kind 7 does the work, and subscribeOn moves its execution onto cp.a_2.c.
        ServiceTask task = new ServiceTask(service, 7);
        qo.c_2 source = new qo.c_2<>(task);
        io.reactivex.Scheduler scheduler = cp.a_2.c;
        Objects.requireNonNull(scheduler, "scheduler is null");
        return source.subscribeOn(scheduler);
    }

    public static go.u_2<SubscriptionState> fetchSubscriptions(Service service) {

        go.u_2<SubscriptionState> q = go.u_2.r(new ConfigLoader(service, 1));
        return q.D(cp.a_2.c);
    }

    /**
     * Resolves to a Boolean taken from a single SubscriptionState through
     * MappingFunction.SUBSCRIPTION_PROMO (its isPromo flag).
     */
    public static go.u_2<Boolean> hasProduct(Service service) {
        io.reactivex.Maybe stream = subscriptionStream(service);
        // An empty subscription state is used when the stream yields nothing.
        io.reactivex.Maybe fallback = io.reactivex.Maybe.just(new SubscriptionState());
        // Because switchIfEmpty supplies an item, toSingle never sees an empty source; errors from
        // the stream still pass through.
        io.reactivex.Maybe withFallback = stream.switchIfEmpty(fallback);
        io.reactivex.Single single = withFallback.toSingle();
        return new to.r<>(single, MappingFunction.SUBSCRIPTION_PROMO);
    }

    /**
     * Holder with two exposed fields and a no-argument constructor.
     */
    public static final class ExternalAccount {

        @Expose
        public String externalId;

        @Expose
        public String provider;

        public ExternalAccount() {
        }
    }
}
