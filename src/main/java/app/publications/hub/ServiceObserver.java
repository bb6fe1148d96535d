/*
 * A LiveData observer that compares each selected service with a mutable holder. Only on a real
 * change does it store the new service and ask the details view model to rebuild the edition state
 * and then the subscribe button.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Ref;

/** Rebuilds the order state and subscribe button for the cid when another service is selected. */
public final class ServiceObserver implements Observer<Service> {
    /**
     * The last service seen, written by this observer so repeats can be recognised.
     */
    public final Ref.ObjectRef service;
    public final String cid;
    public final PublicationDetailsViewModel viewModel;

    public ServiceObserver(Ref.ObjectRef service, String cid, PublicationDetailsViewModel viewModel) {
        this.service = service;
        this.cid = cid;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Service selected) {
        // Null and equal values are skipped, so a re-delivered selection does not rebuild the
        // state again.
        if (selected != null && !selected.equals(service.element)) {
            service.element = selected;
            viewModel.prepareEditionState(cid);
            viewModel.updateSubscribeButton();
        }
    }
}
