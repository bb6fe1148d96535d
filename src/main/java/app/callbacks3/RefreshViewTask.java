/*
 * Runnable that does nothing when the view has no highlighter. Otherwise it hides a visible hint
 * and re-highlights the given article.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import app.article2.Article;

public final class RefreshViewTask implements Runnable {
    public final NewspaperView view;
    public final boolean forceUpdate;
    public final Article article;

    public RefreshViewTask(NewspaperView view, boolean boolValue, Article article) {
        this.view = view;
        this.forceUpdate = boolValue;
        this.article = article;
    }

    @Override
    public final void run() {
        NewspaperView view = this.view;
        boolean forceUpdate = this.forceUpdate;
        Article article = this.article;
        if (view.highlighter != null) {
            if (view.hintView.getVisibility() == View.VISIBLE) {
                view.hideHint();
            }
            // The article is highlighted again only when some article is already highlighted or
            // forceUpdate was requested.
            if (view.highlighter.isArticleHighlighted() || forceUpdate) {
                view.highlighter.highlightArticle(article);
            }
        }
    }
}
