/*
 * Callback bound to the service and cid a hub load was started for. It passes each result with
 * that pair to onHubItemsLoaded, which uses the pair to drop stale-service results.
 */
package app.hub;

import app.core.Resource;

import com.evsanor.pressreader.android.core.Service;

public final class NewspapersResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HubViewModel viewModel;
    public final kotlin.Pair<Service, String> serviceCidPair;

    public NewspapersResultCallback(HubViewModel viewModel, kotlin.Pair<Service, String> pair) {
        super(1);
        this.viewModel = viewModel;
        this.serviceCidPair = pair;
    }

    @Override
    public final Object invoke(Object o) {
        viewModel.onHubItemsLoaded((Resource) o, serviceCidPair);
        return kotlin.Unit.INSTANCE;
    }
}
