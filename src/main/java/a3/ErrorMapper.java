package a3;

import android.webkit.URLUtil;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** List and address helpers the files call under this name. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** Whether the text is a well-formed web address. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    /** How many items follow the last visible one; -1 when the list cannot tell. */
    public static int remainingItems(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return -1;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last == RecyclerView.NO_POSITION ? -1 : manager.getItemCount() - last - 1;
    }

    /** How far the list has scrolled, as a share (0 to 1) of the given height. */
    public static float computeRatio(RecyclerView recyclerView, int height) {
        if (height <= 0) return 1f;
        return Math.min(1f, Math.max(0f, recyclerView.computeVerticalScrollOffset() / (float) height));
    }
}
