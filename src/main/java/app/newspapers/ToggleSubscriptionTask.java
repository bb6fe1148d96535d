/*
 * Runnable used as the retry action of the subscription error dialog. Running it calls
 * toggleSubscription with the stored values, which toggles against the current selection rather
 * than forcing one direction.
 */
package app.newspapers;

import app.model.newspaper.Publication;

public final class ToggleSubscriptionTask implements Runnable {
    public final PublicationsViewModel viewModel;
    public final boolean subscribe;
    public final Publication newspaper;

    public ToggleSubscriptionTask(PublicationsViewModel publicationsViewModel, boolean subscribe, Publication publication) {
        this.viewModel = publicationsViewModel;
        this.subscribe = subscribe;
        this.newspaper = publication;
    }

    @Override
    public final void run() {
        this.viewModel.toggleSubscription(this.subscribe, this.newspaper);
    }
}
