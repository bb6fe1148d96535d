package app.publications.hub;

import app.core.OrderHelper;
import app.subscriptions2.SubscriptionRepository;

/**
 * Reports the outcome of a subscription request to a PublicationDetailsViewModel through its
 * LiveData fields, all set with postValue. Both outcomes clear the downloading flag first.
 */
public final class ResultCallback implements SubscriptionRepository.ResultCallback {

    public final PublicationDetailsViewModel viewModel;
    public final boolean showDialog;
    public final boolean showBanner;
    public final OrderHelper.OrderState state;

    public ResultCallback(PublicationDetailsViewModel viewModel, boolean showDialog, boolean showBanner, OrderHelper.OrderState state) {
        this.viewModel = viewModel;
        this.showDialog = showDialog;
        this.showBanner = showBanner;
        this.state = state;
    }

    @Override
    public final void onSuccess() {
        viewModel.isDownloadingLiveData.postValue(false);
        // Without showDialog, success has no further effect. With it, showBanner chooses between
        // the subscribed flag and the download-finished flag.
        if (showDialog) {
            if (showBanner) {
                viewModel.isSubscribedLiveData.postValue(true);
            } else {
                viewModel.downloadFinishedLiveData.postValue(true);
            }
        }
    }

    @Override
    public final void onFailure(String error) {
        viewModel.isDownloadingLiveData.postValue(false);
        state.silent = !showDialog;
        viewModel.updateSubscribeButton();
        // A null error is posted as an empty string, so observers never see null here.
        viewModel.errorLiveData.postValue(error == null ? "" : error);
    }
}
