package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The bookmarks grid's even gap (8dp) around each item, half of it on every side. */
public final class BookmarksItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public BookmarksItemDecoration(Context context) {
        halfSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
