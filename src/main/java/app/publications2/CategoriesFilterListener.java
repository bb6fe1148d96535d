/*
 * Relays a category tap, together with its filter, to the categories view's current listener as a
 * category selection.
 */
package app.publications2;

import app.hub2.MenuCategoryAdapter;
import app.model.newspaper.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

public final class CategoriesFilterListener implements MenuCategoryAdapter.MenuCategoryListener {
    public final CategoriesView view;

    public CategoriesFilterListener(CategoriesView view) {
        this.view = view;
    }

    @Override
    public final void onCategoryClick(Category category, NewspaperFilter filter) {
        // Looked up on each tap; when the view has no listener the tap is ignored, and category
        // and filter are passed through without any check here.
        CategoriesView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, filter);
        }
    }
}
