/*
 * Rx consumer with two roles picked by the type code. Code 0 refreshes the hub on a subscription
 * change. Any other code takes a PublicationData and posts it to the view model's hubResult.
 * Pending hubs and single-title hubs are first posted as Stale; issues are then requested through
 * the view model's pagination for the active service, either per newspaper or for all newspapers
 * at once. The returned resources are fed back to the view model's handlers. With no active
 * service, the Stale value stays as posted.
 */
package app.hub;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.collections.EmptyList;
import app.collections.ListOps;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.events.SubscriptionChangedEvent;
import publicationdata.PublicationData;
import app.lang.NullChecks;
import app.model.newspaper.Publication;
import kotlin.Pair;

public final class StateConsumer implements Consumer {

    public final int type;

    public final HubViewModel viewModel;

    public StateConsumer(HubViewModel hubViewModel, int i) {
        this.type = i;
        this.viewModel = hubViewModel;
    }

    @Override
    public final void accept(Object obj) {
        List d1;
        int i = this.type;
        HubViewModel hubViewModel = this.viewModel;
        switch (i) {
            case 0:
                SubscriptionChangedEvent it2 = (SubscriptionChangedEvent) obj;
                NullChecks.checkParameter(hubViewModel, "this$0");
                hubViewModel.refresh();
                return;
            default:
                PublicationData publicationData = (PublicationData) obj;
                NullChecks.checkParameter(hubViewModel, "this$0");
                // isPending is a nullable Boolean, and null counts as not pending.
                Boolean bool = hubViewModel.isPending;
                if (bool != null && bool.booleanValue()) {
                    hubViewModel.hubResult.setValue(new Resource.Stale<>(publicationData, 2));
                    Service service = AppContainer.getInstance().getServicesManager().getActiveService();
                    if (service != null) {
                        // The list is read back from hubResult rather than taken from
                        // publicationData. A null value or a null newspaper list is treated as
                        // empty.
                        PublicationData value = (PublicationData) tp.h_2.v(hubViewModel.hubResult.getValue());
                        if (value == null || (d1 = value.newspapers) == null) {
                            d1 = EmptyList.INSTANCE;
                        }
                        // With no newspapers to fetch, the value just posted as Stale is posted
                        // again as Success.
                        if (d1.isEmpty()) {
                            PublicationData value2 = (PublicationData) tp.h_2.v(hubViewModel.hubResult.getValue());
                            if (value2 != null) {
                                hubViewModel.hubResult.setValue(new Resource.Success<>(value2, false));
                                return;
                            }
                            return;
                        }
                        for (HubItem.Newspaper newspaper : (List<HubItem.Newspaper>) d1) {
                            String cid = newspaper.getNewspaper().cid;
                            NullChecks.checkExpression(cid, "item.newspaper.cid");
                            // Each request is keyed by (service, cid), so its result is tied to
                            // one newspaper.
                            Pair key = new Pair<>(service, cid);
                            final Resource<List<Publication>> result = hubViewModel.pagination.getIssues(key, new NewspapersResultCallback(hubViewModel, key));
                            // A Failure stops the loop, so newspapers after the failed one get no
                            // request here. A Success is handled at once. Any other result is not
                            // handled in this loop.
                            if (result instanceof Resource.Failure) {
                                hubViewModel.onHubItemsLoaded(result, key);
                                return;
                            } else if (result instanceof Resource.Success) {
                                hubViewModel.onHubItemsLoaded(result, key);
                            }
                        }
                        return;
                    }
                    return;
                }
                // When not pending, an empty list or a multi-title hub is posted as Success
                // straight away. Only a single-title hub with newspapers goes on to fetch issues.
                if (publicationData.newspapers.isEmpty()) {
                    hubViewModel.hubResult.setValue(new Resource.Success<>(publicationData, false));
                    return;
                } else if (!hubViewModel.isSingleTitle) {
                    hubViewModel.hubResult.setValue(new Resource.Success<>(publicationData, false));
                    return;
                } else {
                    hubViewModel.hubResult.setValue(new Resource.Stale<>(publicationData, 2));
                    Service service2 = AppContainer.getInstance().getServicesManager().getActiveService();
                    if (service2 != null) {
                        PublicationData value3 = (PublicationData) tp.h_2.v(hubViewModel.hubResult.getValue());
                        if (value3 == null || (d1 = value3.newspapers) == null) {
                            d1 = EmptyList.INSTANCE;
                        }
                        // All cids are joined with commas into one key, so a single request covers
                        // every newspaper. Example: cids a, b and c give the key (service,
                        // "a,b,c").
                        String cids = ListOps.joinToString(d1, ",", null, null, NewspaperCidExtractor.INSTANCE, 30);
                        Pair key2 = new Pair<>(service2, cids);
                        final Resource<List<Publication>> result2 = hubViewModel.pagination.getIssues(key2, new FeedResultCallback(hubViewModel));
                        // The result is passed on here only when it is non-null and d0 accepts it.
                        if (result2 != null && tp.h_2.d0(result2)) {
                            hubViewModel.onNewspapersResult(result2);
                        }
                    }
                    return;
                }
        }
    }
}
