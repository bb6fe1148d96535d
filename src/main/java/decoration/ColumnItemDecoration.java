/*
 * Splits an 8dp gap across each grid row so every column loses the same width, and puts the gap
 * above every row but the first.
 */
package decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gaps (8dp) between the columns and rows of a grid of columnCount columns. */
public class ColumnItemDecoration extends RecyclerView.ItemDecoration {

    public final int columnCount;
    private final int spacing = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    public ColumnItemDecoration(int columnCount) {
        // Clamping to 1 keeps the modulo and divisions below from dividing by zero.
        this.columnCount = Math.max(1, columnCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % columnCount;
        // Example, 3 columns and spacing 24: column 0 gets 0/16, column 1 8/8, column 2 16/0, so
        // each item gives up 16.
        outRect.left = column * spacing / columnCount;
        outRect.right = spacing - (column + 1) * spacing / columnCount;
        // Positions in the first row get no top gap.
        if (position >= columnCount) outRect.top = spacing;
    }
}
