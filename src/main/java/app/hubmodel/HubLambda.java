package app.hubmodel;

import app.hub.HubEvent;
import app.hub.HubViewModel;

/** Kind 1: the layout changed while the hub menu is open, so the menu is shown again for it. */
public final class HubLambda implements io.reactivex.functions.Consumer<Object> {
    public final HubViewModel viewModel;
    public final int kind;

    public HubLambda(HubViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        viewModel.uiEvent.setValue(new HubEvent.ShowMenu());
    }
}
