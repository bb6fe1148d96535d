package app.article.ui;

import android.view.View;

import app.layout.TextSizer;

/** Keeps a preview's title following the reader's text size while it is on screen. */
public final class TitleAttachListener implements View.OnAttachStateChangeListener {
    private final ArticlePreviewHolder holder;

    public TitleAttachListener(ArticlePreviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        TextSizer.register(holder.titleView);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        TextSizer.unregister(holder.titleView);
        // A new listener is added on every bind, so this one goes with the view it served.
        v.removeOnAttachStateChangeListener(this);
    }
}
