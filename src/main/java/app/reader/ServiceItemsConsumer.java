/*
 * Filters each received subscription list down to the subscriptions whose serviceName equals this
 * service's name, keeping their order. It then posts that list as a Success into the view model's
 * pages.
 */
package app.reader;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.model.Subscription;

/** Kind 0 shows the subscriptions of one service as the view model's pages. */
public final class ServiceItemsConsumer implements io.reactivex.functions.Consumer<List<Subscription>> {
    public final Service service;
    public final NewspaperPagesViewModel viewModel;
    public final int kind;

    public ServiceItemsConsumer(Service service, NewspaperPagesViewModel viewModel, int kind) {
        this.service = service;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(List<Subscription> subscriptions) {
        List items = new ArrayList();
        for (Subscription subscription : subscriptions) {
            // The service name is the receiver of equals, so a subscription with a null
            // serviceName is simply skipped.
            if (service.getName().equals(subscription.serviceName)) {
                items.add(subscription);
            }
        }
        // A list with no matches still posts an empty Success, which replaces any earlier pages.
        viewModel.pages.setValue(new Resource.Success(items, false));
    }
}
