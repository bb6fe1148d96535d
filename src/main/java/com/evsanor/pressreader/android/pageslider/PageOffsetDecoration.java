/*
 * Pads the page strip's ends: the first item gets its gap on the start side, the last on the end
 * side, and items in between get no horizontal offset.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pageslider.items.PageItem;
import app.pageslider.items.PageSliderAdapter;

public final class PageOffsetDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        PageSliderAdapter rda = (PageSliderAdapter) parent.getAdapter();
        PageItem pi = rda.getItem(position);
        // A one-item list gets both gaps, because position 0 is also the last position.
        int start = position == 0 ? pi.gap : 0;
        int end = position == parent.getAdapter().getItemCount() - 1 ? pi.gap : 0;
        outRect.set(start, 0, end, 0);
    }
}
