/*
 * Turns a menu category tap into a category selection on the publications filter view's current
 * listener, ignoring it when there is none.
 */
package app.publications2;

import app.hub2.MenuCategoryAdapter;
import app.model.newspaper.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class PublicationsFilterNewspaperListener implements MenuCategoryAdapter.MenuCategoryListener {
    public final PublicationsFilterView view;

    public PublicationsFilterNewspaperListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onCategoryClick(Category category, NewspaperFilter filter) {
        // Fetched per tap, so the view decides who receives selections; category and filter pass
        // through unchanged.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, filter);
        }
    }
}
