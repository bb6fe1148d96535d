package handlers;

import app.publications.hub.PublicationsHubViewModel;

/** After the hub's profile load (mode 4): the hub items are built again for the signed-in state. */
public final class ServiceAction implements io.reactivex.functions.Action {
    public final Object target;
    public final int mode;

    public ServiceAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((PublicationsHubViewModel) target).updateHubItems();
    }
}
