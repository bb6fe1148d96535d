package app.reader;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.core.locator.AppContainer;
import app.library.LibraryItem;
import app.model.Subscription;
import app.subscriptions2.SubscriptionRepository;

/** Kind 0 ends the subscription to the item's publication on its service; the result says whether the server took it. */
public final class ItemLoadTask implements Callable<Boolean> {
    public final LibraryItem item;
    public final int kind;

    public ItemLoadTask(LibraryItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        Service service = AppContainer.getInstance().getServiceManager().getService(item.getServiceName());
        Subscription subscription = SubscriptionRepository.findSubscription(item.getCid(), service);
        return subscription != null && SubscriptionRepository.deleteSubscription(subscription, false, false);
    }
}
