/*
 * Gives slider items horizontal offsets of 8 dp: the first item gets +8 dp left and -8 dp right,
 * middle items -8 dp on both sides, and the last item -8 dp left and +8 dp right, so neighbours
 * overlap.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import config.Config;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        float spacingDp = 8;
        int left = (int) (Config.density * spacingDp);
        int right = -left;
        if (viewLayoutPosition != 0) {
            // Needs an attached adapter. At density 2 the offsets are ±16 px, and a single item
            // takes the first-item branch.
            if (viewLayoutPosition == recyclerView.getAdapter().getItemCount() - 1) {
                int space = (int) (spacingDp * Config.density);
                left = right;
                right = space;
            } else {
                left = right;
            }
        }
        rect.set(left, 0, right, 0);
    }
}
