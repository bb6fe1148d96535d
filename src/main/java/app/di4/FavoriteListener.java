/*
 * An RxJava consumer that, for each value it receives, has the details view model reload its
 * favourite state.
 */
package app.di4;

import app.publications.hub.PublicationDetailsViewModel;

/** Kind 1: a notification change reloads the details screen's favourite state. */
public final class FavoriteListener implements io.reactivex.functions.Consumer<Object> {
    public final PublicationDetailsViewModel viewModel;
    public final int kind;

    public FavoriteListener(PublicationDetailsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object change) {
        // The received value and the kind are not read, so any emission triggers the same reload.
        viewModel.loadFavoriteState();
    }
}
