package app.loading;

import app.publications.hub.PublicationDetailsViewModel;

/** Kind 1: once the details screen's thumbnail address is known, its cover and details load for the cid. */
public final class LoadCompleteAction implements io.reactivex.functions.Action {
    public final PublicationDetailsViewModel viewModel;
    public final String cid;
    public final int kind;

    public LoadCompleteAction(PublicationDetailsViewModel viewModel, String cid, int kind) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.loadCoverAndDetails(cid);
    }
}
