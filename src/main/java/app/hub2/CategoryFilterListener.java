/*
 * Forwards a category and filter chosen in the categories view to the hub presenter's listener.
 * The presenter's listener field is read on each event, so a listener set or cleared later is the
 * one used; when none is set, the selection is dropped.
 */
package app.hub2;

import app.model.newspaper.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

public final class CategoryFilterListener implements CategoriesView.Listener {
    public final HubPresenter host;

    @Override // com.evsanor.pressreader.android.publications.view.CategoriesView.Listener
    public final void onCategorySelected(Category category, NewspaperFilter filter) {
        HubPresenter.HubListener hubListener = this.host.listener;
        if (hubListener != null) {
            hubListener.onCategorySelected(category, filter);
        }
    }

    public CategoryFilterListener(HubPresenter hubPresenter) {
        this.host = hubPresenter;
    }
}
