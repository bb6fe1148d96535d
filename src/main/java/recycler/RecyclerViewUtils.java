package recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** In a multi-column grid each item takes one cell; otherwise each takes the whole row. */
    public static GridLayoutManager.SpanSizeLookup createSpanSizeLookup(boolean multiColumn, RecyclerView.Adapter<?> adapter, int columns) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return multiColumn ? 1 : columns;
            }
        };
    }

    /** A list under a sticky header: its rows also draw in the padding the header and banners take. */
    public static void prepareList(RecyclerView recyclerView) {
        recyclerView.setClipToPadding(false);
    }
}
