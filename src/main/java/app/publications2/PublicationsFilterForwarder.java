/*
 * Relays a category tap from CustomCategoryAdapter to the filter view's current FilterListener,
 * passing the category with a clone of the filter rather than the adapter's own instance.
 */
package app.publications2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.hub2.CustomCategoryAdapter;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import tp.Intrinsics;

import java.util.List;

public final class PublicationsFilterForwarder implements CustomCategoryAdapter.CustomCategoryListener {

    public final PublicationsFilterView view;

    public PublicationsFilterForwarder(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onCategoryClick(Category category, NewspaperFilter filter) {
        PublicationsFilterView.FilterListener listener;
        Intrinsics.f(category, "category");
        Intrinsics.f(filter, "filter");
        // The listener receives a field-for-field copy, not the incoming filter object.
        NewspaperFilter newFilter = filter.clone();
        listener = view.getListener();
        // A null listener drops the tap silently.
        if (listener != null) {
            listener.onCategorySelected(category, newFilter);
        }
    }
}
