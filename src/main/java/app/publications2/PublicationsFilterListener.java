/*
 * Forwards a country tap with its filter to the publications filter view's current listener as a
 * country selection, dropping it when no listener is set.
 */
package app.publications2;

import app.hub2.CountryAdapter;
import app.model.newspaper.Country;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class PublicationsFilterListener implements CountryAdapter.CountryListener {
    public final PublicationsFilterView view;

    public PublicationsFilterListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onCountryClick(Country country, NewspaperFilter filter) {
        tp.i_2.f(filter, "filter");
        // Fetched on every tap rather than stored, so a change of the view's listener takes effect
        // at once.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onCountrySelected(country, filter);
        }
    }
}
