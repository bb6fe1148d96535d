/*
 * Carries the hub categories to list for a catalog filter, together with the view the list anchors
 * to; FilterEvent keeps the filter and anchor.
 */
package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import com.evsanor.pressreader.android.publications.model.HubItem;

/** Show the catalog's categories for the filter. */
public class CategoriesFilter extends FilterEvent {
    public final List<HubItem.Category> categories;

    public CategoriesFilter(NewspaperFilter filter, List<HubItem.Category> categories, View anchor) {
        super(filter, anchor);
        this.categories = categories;
    }
}
