package actions;

import android.view.View;

import app.hub2.MenuCategoryAdapter;
import app.model.newspaper.Category;

/** Click on a category cell (kind 7): the adapter's listener gets the category with the adapter's filter. */
public final class ClickAction implements View.OnClickListener {
    public final MenuCategoryAdapter adapter;
    public final Object item;
    public final int kind;

    public ClickAction(MenuCategoryAdapter adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCategoryClick((Category) item, adapter.filter);
        }
    }
}
