/*
 * On each scroll change, records in the article view the furthest bottom edge the reader has
 * reached, then passes the new offset to the toolbar behaviour.
 */
package functions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import gestures.ToolbarBehavior;

/** Hands the popup article's scroll position to the toolbar behaviour and keeps the deepest position reached. */
public final class CoordinatorScrollListener implements ParallaxScrollView.OnScrollListener {
    public final ArticleDetailsView view;
    public final ParallaxScrollView scrollView;
    public final ToolbarBehavior behavior;

    public CoordinatorScrollListener(ArticleDetailsView view, ParallaxScrollView scrollView, ToolbarBehavior behavior) {
        this.view = view;
        this.scrollView = scrollView;
        this.behavior = behavior;
    }

    @Override
    public void onScrollChanged(int scrollY, int oldScrollY) {
        // The bottom edge is the offset plus the visible height, kept as a running maximum. At a
        // height of 800, scrolling to 300 and then back to 100 leaves maxScroll at 1100.
        view.maxScroll = Math.max(view.maxScroll, scrollY + scrollView.getHeight());
        behavior.onScrollChanged(scrollY);
    }
}
