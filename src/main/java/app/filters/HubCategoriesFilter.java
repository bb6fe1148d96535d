/*
 * Carries hub categories for the hub's menu alongside a catalog filter; FilterEvent stores that
 * filter and the anchor view it opens from.
 */
package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import com.evsanor.pressreader.android.publications.model.HubItem;

/** Show the hub's category menu for the filter. */
public class HubCategoriesFilter extends FilterEvent {
    public final List<HubItem.Category> categories;

    public HubCategoriesFilter(NewspaperFilter filter, List<HubItem.Category> categories, View anchor) {
        super(filter, anchor);
        this.categories = categories;
    }
}
