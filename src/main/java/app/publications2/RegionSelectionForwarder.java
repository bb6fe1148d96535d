/*
 * Relays a region tap from RegionAdapter to the filter view's current FilterListener as
 * onRegionSelected; the region is passed through as given.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.hub2.RegionAdapter;

public final class RegionSelectionForwarder implements RegionAdapter.RegionListener {

    public final PublicationsFilterView view;

    public RegionSelectionForwarder(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onRegionClick(Region region) {
        PublicationsFilterView.FilterListener listener = view.getListener();
        // A null listener drops the tap.
        if (listener != null) {
            listener.onRegionSelected(region);
        }
    }
}
