/*
 * Runs on each layout change of the watched view. It acts only while the holder still shows the
 * item it was created for and bounds.update returns true for the new width and height.
 */
package app.article.ui;

import android.view.View;

import feed.ArticleEntry;
import kotlin.jvm.internal.Ref;

/** Once the title of a preview is laid out at a new size, the summary gets the lines the title leaves. */
public final class LibraryPresenter implements View.OnLayoutChangeListener {
    /**
     * Total lines shared by the title and the summary.
     */
    static final int MAX_LINES = 5;

    private final Ref.ObjectRef<ArticlePreviewHolder.LayoutBounds> bounds;
    private final ArticlePreviewHolder holder;
    private final ArticleEntry item;

    public LibraryPresenter(Ref.ObjectRef<ArticlePreviewHolder.LayoutBounds> bounds, ArticlePreviewHolder holder, ArticleEntry item) {
        this.bounds = bounds;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (holder.item != item || holder.subtitleView == null || !bounds.element.update(right - left, bottom - top)) return;
        // A 2-line title leaves 3 lines for the summary. A title of 5 or more lines leaves 0 or
        // fewer, and the summary is hidden.
        int lines = MAX_LINES - holder.titleView.getLineCount();
        holder.subtitleView.setVisibility(lines > 0 ? View.VISIBLE : View.GONE);
        if (lines > 0) holder.subtitleView.setMaxLines(lines);
    }
}
