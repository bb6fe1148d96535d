/*
 * Writes the service chosen in the publication details spinner into the view model's
 * selectedServiceLiveData. Clearing the selection changes nothing.
 */
package app.hub2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.publications.hub.PublicationDetailsViewModel;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ArrayAdapter<Service> adapter;
    public final PublicationDetailsViewModel viewModel;

    public ServiceSpinnerListener(ArrayAdapter<Service> adapter, PublicationDetailsViewModel viewModel) {
        this.adapter = adapter;
        this.viewModel = viewModel;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // getItem reads from the same adapter the spinner shows, so position indexes the services
        // list built in ObserverAdapter.
        Service item = this.adapter.getItem(position);
        this.viewModel.selectedServiceLiveData.setValue(item);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
