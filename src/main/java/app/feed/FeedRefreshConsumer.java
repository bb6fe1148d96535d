package app.feed;

import app.publications.hub.PublicationDetailsViewModel;

/** Kind 10: a refreshed feed reloads the details screen's cover and details for the cid. */
public final class FeedRefreshConsumer implements io.reactivex.functions.Consumer<Object> {
    public final PublicationDetailsViewModel viewModel;
    public final String cid;
    public final int kind;

    public FeedRefreshConsumer(PublicationDetailsViewModel viewModel, String cid, int kind) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        viewModel.loadCoverAndDetails(cid);
    }
}
