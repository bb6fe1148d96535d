/*
 * Handles a failed subscribe or unsubscribe request from toggleSubscription. Unless the model has
 * been cleared, it logs the error, restores the publication's previous selection, posts the
 * publication and refreshed screen state, and raises an error dialog whose retry button repeats
 * the toggle.
 */
package app.newspapers;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.ErrorAction;
import app.core.ErrorEvent;

import logging.Logger;

import app.model.newspaper.Publication;

import io.reactivex.functions.Consumer;

public final class SubscribeErrorHandler implements Consumer {
    public final PublicationsViewModel viewModel;
    public final Publication newspaper;
    public final boolean wasSubscribed;
    public final boolean subscribeOnRetry;

    public SubscribeErrorHandler(PublicationsViewModel publicationsViewModel, Publication publication, boolean wasSubscribed, boolean subscribeOnRetry) {
        this.viewModel = publicationsViewModel;
        this.newspaper = publication;
        this.wasSubscribed = wasSubscribed;
        this.subscribeOnRetry = subscribeOnRetry;
    }

    @Override
    public final void accept(Object object) {
        PublicationsViewModel viewModel = this.viewModel;
        Throwable throwable = (Throwable) object;
        // After onCleared this returns without touching any LiveData.
        if (!viewModel.cleared) {
            Logger.instance.error(throwable);
            // Roll back the optimistic selection change
            if (this.wasSubscribed) {
                viewModel.selectedNewspapers.add(this.newspaper);
            } else {
                viewModel.selectedNewspapers.remove(this.newspaper);
            }
            viewModel.selectedNewspaper.setValue(this.newspaper);
            viewModel.updateScreenState();
            // toggleSubscription derives its direction from the current selection, which was just
            // restored, so retrying sends the same change again: subscribe becomes !wasSubscribed,
            // as before.
            ToggleSubscriptionTask retry = new ToggleSubscriptionTask(viewModel, this.subscribeOnRetry, this.newspaper);
            String title = viewModel.resourcesManager.getString(R.string.error_dialog_title);
            String message = viewModel.resourcesManager.getString(R.string.error_contacting_server);
            String retryLabel = viewModel.resourcesManager.getString(R.string.btn_retry);
            String cancelLabel = viewModel.resourcesManager.getString(R.string.btn_cancel);
            ErrorAction retryAction = new ErrorAction(retryLabel, retry);
            // Cancel carries no action, so dismissing the dialog leaves the restored selection as
            // it is.
            ErrorAction cancelAction = new ErrorAction(cancelLabel, null);
            viewModel.dialogEvents.setValue(new ErrorEvent(title, message, retryAction, cancelAction));
        }
    }
}
