/*
 * Pairs a catalog filter and an anchor view with the countries to offer; the base FilterEvent
 * holds the filter and anchor.
 */
package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.model.newspaper.Country;

/** Show the countries to narrow the filter by. */
public class CountriesFilter extends FilterEvent {
    public final List<Country> countries;

    public CountriesFilter(NewspaperFilter filter, List<Country> countries, View anchor) {
        super(filter, anchor);
        this.countries = countries;
    }
}
