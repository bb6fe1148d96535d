package recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerUtils {
    private RecyclerUtils() {
    }

    /** How many items lie after the last visible one; -1 when the list cannot tell. */
    public static int remainingItemCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) return -1;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last == RecyclerView.NO_POSITION ? -1 : adapter.getItemCount() - 1 - last;
    }
}
