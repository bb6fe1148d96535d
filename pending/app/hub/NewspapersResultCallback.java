package app.hub;

import app.core.Resource;

import com.evsanor.pressreader.android.core.Service;

/**
 * Forwards a load result together with the service and cid captured at creation, so results for an
 * old service get dropped.
 */
public final class NewspapersResultCallback extends tp.k_2 implements sp.l_2 {
    public final HubViewModel viewModel;
    public final gp.h_2<Service, String> serviceCidPair;

    public NewspapersResultCallback(HubViewModel viewModel, gp.h_2<Service, String> pair) {
        super(1);
        this.viewModel = viewModel;
        this.serviceCidPair = pair;
    }

    @Override
    public final Object invoke(Object o) {
        Resource it = (Resource) o;
        viewModel.onHubItemsLoaded(it, serviceCidPair);
        return gp.m_2.a;
    }
}
