package app.subscription;

import com.evsanor.pressreader.android.core.Service;

import app.autodelivery.AutoDeliverySubscription;
import app.core.locator.AppContainer;
import app.model.Subscription;

/** Changes the auto delivery of a publication through the stored subscriptions. */
public final class SubscriptionRepository {
    private SubscriptionRepository() {
    }

    /** Stops the delivery: the stored subscription of its cid on its service is deleted, as deleteSubscription does. */
    public static void update(AutoDeliverySubscription subscription, boolean includeSupplements, boolean keepParent) {
        Service service = AppContainer.getInstance().getServiceManager().getService(subscription.serviceName);
        Subscription stored = app.subscriptions2.SubscriptionRepository.findSubscription(subscription.cid, service);
        if (stored != null) {
            app.subscriptions2.SubscriptionRepository.deleteSubscription(stored, includeSupplements, keepParent);
        }
    }
}
