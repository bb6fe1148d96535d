/*
 * Lays out hub categories in one horizontally scrolling RecyclerView and gives each bound list a
 * newly built MenuCategoryAdapter. The Listener field is only stored and read back here. The
 * adapter's own listener is a CategoriesFilterListener built around this view.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.MenuCategoryAdapter;
import app.model.newspaper.Category;
import app.publications2.CategoriesFilterListener;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

/** A horizontal row of category tiles; a tap reports the category with the catalog filter it narrows. */
public class CategoriesView extends FrameLayout {

    public interface Listener {
        void onCategorySelected(Category category, NewspaperFilter filter);
    }

    private Listener listener;
    private final RecyclerView list;

    /**
     * Builds the list in code with a non-reversed horizontal LinearLayoutManager, filling the
     * width and wrapping its height to the tiles.
     */
    public CategoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(List<HubItem.Category> categories) {
        // The three sizes given to the adapter are dp values scaled by screen density and
        // truncated to ints. At density 2.0, 160, 120 and 4 become 320, 240 and 8 pixels.
        float density = getResources().getDisplayMetrics().density;
        MenuCategoryAdapter adapter = new MenuCategoryAdapter(categories, "", new NewspaperFilter(NewspaperFilter.Mode.All),
                (int) (160 * density), (int) (120 * density), (int) (4 * density));
        // Each bind replaces the adapter, so this hookup is redone along with it every time.
        adapter.listener = new CategoriesFilterListener(this);
        list.setAdapter(adapter);
    }
}
