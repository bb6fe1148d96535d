/*
 * Adds a gap before every item except the first, on the left or the top depending on scroll
 * direction.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Keeps spacing pixels between the items of a list, except around views of the excluded types. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public List<Class<?>> excludedTypes = new ArrayList<>();

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view of an excluded type gets no offset at all, not even its own leading gap.
        for (Class<?> type : excludedTypes) {
            if (type.isInstance(view)) return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION (-1) get no gap, so gaps sit only between items.
        if (position > 0) {
            // Without a layout manager the list is treated as vertical, so the gap goes on top.
            if (parent.getLayoutManager() != null && parent.getLayoutManager().canScrollHorizontally()) {
                outRect.left = spacing;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
