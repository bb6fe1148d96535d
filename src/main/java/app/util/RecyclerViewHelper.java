package app.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers for lists whose toolbar reacts to scrolling.
 */
public final class RecyclerViewHelper {
    private RecyclerViewHelper() {
    }

    /** Multi-column layout: on tablets, unless only the top news are listed. */
    public static boolean isTablet(boolean topNewsOnly) {
        return !topNewsOnly && config.Config.isTablet();
    }

    /** How far the list has scrolled past the given height, from 0 to 1. */
    public static float computeFraction(RecyclerView recyclerView, int height) {
        if (height <= 0) return 1f;
        return Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) height);
    }
}
