/*
 * getItemOffsets reserves a gap of the divider's height under rows, and onDraw paints that gap
 * with the paint's color, using the same height.
 */
package fj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel line of the given color under every row of a vertical list but the last. */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(Context context, int color) {
        paint.setColor(color);
        // One density-independent pixel in device pixels, rounded and at least 1; density 2.625
        // gives 3 pixels, density 0.75 gives 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The final adapter item gets no gap.
        outRect.set(0, 0, 0, position == state.getItemCount() - 1 ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding the translation keeps the line under the row while it animates.
            float top = child.getBottom() + child.getTranslationY();
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
