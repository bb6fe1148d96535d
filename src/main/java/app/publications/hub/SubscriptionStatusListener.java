package app.publications.hub;

/** Kind 0: new bundle products of the user refresh the details screen's subscribe button. */
public final class SubscriptionStatusListener implements io.reactivex.functions.Consumer<Object> {
    public final PublicationDetailsViewModel viewModel;
    public final int kind;

    public SubscriptionStatusListener(PublicationDetailsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object products) {
        viewModel.updateSubscribeButton();
    }
}
