package app.bundles;

import app.publications.hub.PublicationDetailsViewModel;

/** A sign-in or sign-out changed the service: the publication's editions and its subscribe button are worked out again. */
public final class AuthenticationResultHandler implements io.reactivex.functions.Consumer<Object> {
    public final PublicationDetailsViewModel viewModel;
    public final String cid;
    public final int kind;

    public AuthenticationResultHandler(PublicationDetailsViewModel viewModel, String cid, int kind) {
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
