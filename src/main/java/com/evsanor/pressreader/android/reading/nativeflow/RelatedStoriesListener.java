/*
 * Passes taps on related stories to the article view's listener. A story tap forwards the article;
 * a context-menu tap forwards the article and its anchor view, with both middle arguments fixed at
 * zero.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import app.article2.Article;

import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

public final class RelatedStoriesListener implements RelatedStoriesView.OnRelatedStoryListener {
    public final ArticleDetailsView articleView;

    public RelatedStoriesListener(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override 
    public void onStoryClicked(Article article) {
        this.articleView.listener.onRelatedStoryClick(article);
    }

    @Override 
    public void onStoryContextMenuClicked(Article article, View anchor) {
        this.articleView.listener.onRelatedStoryMenu(article, 0, 0, anchor);
    }
}
