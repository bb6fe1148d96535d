/*
 * Finishes a card's layout once the title has been measured. On its first call it removes itself
 * from the title, so it runs once per bind. expandable is always true, so when a caption view
 * exists the article excerpt fills the lines the title left free. When there is no caption, only
 * the LayoutTask is posted. Both paths post a LayoutTask carrying the title, caption, frame and
 * image views, delayed by 1 ms.
 */
package app.article.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.article2.Article;

import tp.Intrinsics;

import app.layout.TextSizer;

import app.articles.LayoutTask;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Article $article;
    public final TextView $captionView;
    public final View $frameView;
    public final ImageView $imageView;
    public final int $maxLines;
    public final TextView $statusView;
    public final boolean expandable;

    /**
     * The first argument is the title and is stored as $statusView. The second is the caption, the
     * fourth the frame, and the seventh the total line budget.
     */
    public LayoutChangeListener(TextView view, TextView textView, View view2, View view3, ImageView imageView, Article article, int i) {
        this.$statusView = view;
        this.expandable = true;
        this.$captionView = textView;
        this.$frameView = view3;
        this.$imageView = imageView;
        this.$article = article;
        this.$maxLines = i;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Removing itself first keeps later layout passes from redoing the caption work.
        this.$statusView.removeOnLayoutChangeListener(this);
        if (this.expandable) {
            TextView textView = this.$captionView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                ArticleViewHelper helper = ArticleViewHelper.INSTANCE;
                TextView titleView = this.$statusView;
                TextView captionView = this.$captionView;
                View frameView = this.$frameView;
                ImageView imageView = this.$imageView;
                Article article = this.$article;
                // The caption gets the lines the title leaves free
                int captionLines = this.$maxLines - titleView.getLineCount();
                captionView.setText(article.getExcerpt());
                // For example, a budget of 4 and a three-line title leave the caption 1 line.
                captionView.setMaxLines(captionLines);
                TextSizer textSizer = TextSizer.INSTANCE;
                TextSizer.applyDefaultSize(captionView);
                // Posting runs the task after this callback returns instead of inside the current
                // layout pass.
                titleView.postDelayed(new LayoutTask(titleView, captionView, frameView, imageView, 1), 1L);
                return;
            }
        }
        TextView textView2 = this.$captionView;
        if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }
        ArticleViewHelper helper = ArticleViewHelper.INSTANCE;
        TextView titleView = this.$statusView;
        TextView captionView = this.$captionView;
        View frameView = this.$frameView;
        ImageView imageView = this.$imageView;
        if (titleView != null) {
            titleView.postDelayed(new LayoutTask(titleView, captionView, frameView, imageView, 1), 1L);
        }
    }
}
