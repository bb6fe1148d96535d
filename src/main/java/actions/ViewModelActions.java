package actions;

import app.publications.hub.PublicationsHubViewModel;

/** Completion of the hub's initial refresh (kind 7): the request flag is cleared and the items rebuilt. */
public final class ViewModelActions implements io.reactivex.functions.Action {
    public final Object target;
    public final int kind;

    public ViewModelActions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
        viewModel.isRequestingLiveData.postValue(Boolean.FALSE);
        viewModel.updateHubItems();
    }
}
