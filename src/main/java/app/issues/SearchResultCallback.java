/*
 * Ends a subscription request on the issue detail model. Progress is hidden on both outcomes, and
 * a failure also undoes the download choice and forwards the message.
 */
package app.issues;

import app.subscriptions2.SubscriptionRepository;

public final class SearchResultCallback implements SubscriptionRepository.ResultCallback {

    public final IssueDetailViewModel viewModel;
    public final boolean download;

    @Override
    public final void onFailure(String str) {
        this.viewModel.setProgressVisible(false);
        // Revert the download selection that could not be applied.
        this.viewModel.getResult().download = !this.download;
        this.viewModel.notifySelection();
        // A null message is sent on as an empty string.
        this.viewModel.searchEvents.c(str == null ? "" : str);
    }

    @Override
    public final void onSuccess() {
        this.viewModel.setProgressVisible(false);
    }

    public SearchResultCallback(IssueDetailViewModel issueDetailViewModel, boolean z) {
        this.viewModel = issueDetailViewModel;
        this.download = z;
    }
}
