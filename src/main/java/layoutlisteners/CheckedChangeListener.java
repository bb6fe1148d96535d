/*
 * Reacts to a toggle on an order screen. Unless the owner fragment reports that it is restored, it
 * shows progress, stores the checked state as the result's download flag, notifies the selection,
 * and asks the subscription repository to refresh using the result's fields and a callback
 * carrying checked.
 */
package layoutlisteners;

import android.widget.CompoundButton;

import app.issues.IssueDetailViewModel;
import app.issues.SearchResultCallback;

import app.subscriptions2.SubscriptionRepository;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        OemOrderFragment owner = this.owner;
        IssueDetailViewModel viewModel = this.viewModel;
        // Changes made while the owner is restored skip all of this work, including the progress
        // indicator.
        if (!owner.isRestored()) {
            viewModel.setProgressVisible(true);
            viewModel.getResult().download = checked;
            viewModel.notifySelection();
            // includeSupplements is passed in two argument positions, and the callback receives
            // checked directly.
            SubscriptionRepository.refreshSubscriptions(viewModel.getResult().cid, viewModel.getResult().includeSupplements, viewModel.getResult().download, viewModel.getResult().includeSupplements, viewModel.getResult().service, new SearchResultCallback(viewModel, checked));
        }
    }

    public CheckedChangeListener(OemOrderFragment owner, IssueDetailViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    public final OemOrderFragment owner;
    public final IssueDetailViewModel viewModel;
}
