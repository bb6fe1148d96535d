/*
 * Gives each item below the first row a top offset of spacing pixels, so gaps appear only between
 * rows; views of excluded classes get no offset.
 */
package rm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Keeps spacing pixels between the rows of a grid, except above views of the excluded classes. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public List<Class<?>> excludedClasses = new ArrayList<>();

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // isInstance also matches subclasses, and an excluded view returns before outRect is
        // touched.
        for (Class<?> type : excludedClasses) {
            if (type.isInstance(view)) return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int row = position;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            // In a three-column grid of single-span items, positions 0 to 2 are row 0 and position
            // 3 is row 1, so it gets spacing.
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount());
        }
        if (row > 0) {
            outRect.top = spacing;
        }
    }
}
