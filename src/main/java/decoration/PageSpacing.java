package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Horizontal gaps between the pages of a page set, mirrored for right-to-left layouts. */
abstract class PageSpacing extends RecyclerView.ItemDecoration {

    final boolean rtl;
    final int spacing;
    final List<?> pages;

    PageSpacing(boolean rtl, int spacing, List<?> pages) {
        this.rtl = rtl;
        this.spacing = spacing;
        this.pages = pages;
    }

    /** Whether the gap before the first page and after the last one are kept too. */
    abstract boolean outer();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        boolean first = position == 0;
        boolean last = position == pages.size() - 1;
        int start = first ? (outer() ? spacing : 0) : spacing / 2;
        int end = last ? (outer() ? spacing : 0) : spacing / 2;
        outRect.left = rtl ? end : start;
        outRect.right = rtl ? start : end;
    }
}
