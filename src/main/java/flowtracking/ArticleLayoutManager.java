/*
 * Listens to a list's scroll state and, when scrolling stops, sends an analytics event with the
 * last visible row position if it is beyond any position reported before.
 */
package flowtracking;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.locator.AppContainer;

/** Reports through analytics each new furthest row the reader scrolls to in the top news feed. */
public final class ArticleLayoutManager extends RecyclerView.OnScrollListener {
    /**
     * Starts below any position, so the first idle report at row 0 is sent.
     */
    private int deepest = -1;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last > deepest) {
            deepest = last;
            AppContainer.getInstance().analyticsManager.trackEvent("TopNews", "scrollDepth", null, String.valueOf(last));
        }
    }
}
