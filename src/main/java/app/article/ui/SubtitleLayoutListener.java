/*
 * Runs on each layout change of the watched view. It acts only while the holder still shows its
 * item and bounds.update returns true, then compares the laid out height with one summary line.
 */
package app.article.ui;

import android.view.View;

import feed.ArticleEntry;
import kotlin.jvm.internal.Ref;

/** Hides the summary of a preview when its laid out height has no room for one line. */
public final class SubtitleLayoutListener implements View.OnLayoutChangeListener {
    private final Ref.ObjectRef<ArticlePreviewHolder.LayoutBounds> bounds;
    private final ArticlePreviewHolder holder;
    private final ArticleEntry item;

    public SubtitleLayoutListener(Ref.ObjectRef<ArticlePreviewHolder.LayoutBounds> bounds, ArticlePreviewHolder holder, ArticleEntry item) {
        this.bounds = bounds;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (holder.item != item || holder.subtitleView == null || !bounds.element.update(right - left, bottom - top)) return;
        // The listener only ever hides the summary. A 30px height against a 40px line height gives
        // GONE, and nothing here shows it again if the view grows.
        if (bottom - top < holder.subtitleView.getLineHeight()) holder.subtitleView.setVisibility(View.GONE);
    }
}
