package app.dispatch;

import app.publications.hub.PublicationDetailsViewModel;

/** Reacts to subscription changes for the publication cid shown by the view model (kind 9). */
public final class SubscriptionChangedConsumer implements io.reactivex.functions.Consumer<Object> {
    public final PublicationDetailsViewModel viewModel;
    public final String cid;
    public final int kind;

    public SubscriptionChangedConsumer(PublicationDetailsViewModel viewModel, String cid, int kind) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        viewModel.prepareEditionState(cid);
        viewModel.updateSubscribeButton();
    }
}
