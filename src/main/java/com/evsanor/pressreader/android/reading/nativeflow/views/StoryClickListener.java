/*
 * Click handler for one related-story row. It keeps the listener and article given at construction
 * and reports that article through onStoryClicked whenever its base class delivers a click to
 * onDebouncedClick.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.view.View;

import app.article2.Article;
import clicks.DebouncedClickListener;

public final class StoryClickListener extends DebouncedClickListener {
    public final RelatedStoriesView.OnRelatedStoryListener listener;
    public final Article story;

    public StoryClickListener(RelatedStoriesView.OnRelatedStoryListener listener, Article story) {
        this.listener = listener;
        this.story = story;
    }

    @Override
    public final void onDebouncedClick(View v) {
        listener.onStoryClicked(story);
    }
}
