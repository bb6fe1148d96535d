/*
 * One Rx consumer class serves two event streams, chosen by the type code given at construction.
 * Code 0 treats the event as a library change and refreshes the hub. Any other code treats it as a
 * publication change and reloads the hub, but only while the hub's view state is Closed.
 */
package app.hub;

import io.reactivex.functions.Consumer;
import app.events.PublicationChangedEvent;
import app.lang.NullChecks;
import app.library.MyLibraryCatalog;

public final class ReloadConsumer implements Consumer {

    public final int type;

    public final HubViewModel viewModel;

    public ReloadConsumer(HubViewModel hubViewModel, int i) {
        this.type = i;
        this.viewModel = hubViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        HubViewModel hubViewModel = this.viewModel;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if a type-0 consumer receives any other kind
                // of event.
                MyLibraryCatalog.ChangeEvent it = (MyLibraryCatalog.ChangeEvent) obj;
                NullChecks.checkParameter(hubViewModel, "this$0");
                hubViewModel.refresh();
                return;
            default:
                PublicationChangedEvent it2 = (PublicationChangedEvent) obj;
                NullChecks.checkParameter(hubViewModel, "this$0");
                HubViewModel.ViewState viewState = hubViewModel.viewState;
                HubViewModel.ViewState viewState2 = HubViewModel.ViewState.Closed;
                // While the hub is in any state other than Closed, the event is dropped.
                if (viewState == viewState2) {
                    hubViewModel.reload();
                    return;
                }
                return;
        }
    }
}
