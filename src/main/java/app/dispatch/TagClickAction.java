/*
 * Serves as a TagsPanel's click listener: each tapped Tag is wrapped in a new HomeFeedSection and
 * handed to the ArticleListener2's openSection, so what shows next is up to that listener.
 */
package app.dispatch;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

import app.article2.Tag;
import listeners.ArticleListener2;

/** A tapped article tag (kind 16) opens the feed section of that tag. */
public final class TagClickAction implements TagsPanel.OnTagClickListener {
    public final ArticleListener2 listener;
    public final int kind;

    public TagClickAction(ArticleListener2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onTagClicked(Tag tag) {
        listener.openSection(new HomeFeedSection(tag));
    }
}
