/*
 * Placeholder row that HomeFeedAdapter builds for view type 1004 and sizes to part of the parent's
 * height. It shows only what its layout holds: bind sets no content and onViewRecycled does
 * nothing.
 */
package app.feed;

import android.view.View;

import app.article.ui.ArticleViewHolder;
import app.reading.articlepopup.ArticleViewMode;
import feed.FeedItem;
import app.items.DividerItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

import com.evsanor.pressreader.android.core.Service;

public final class EmptyFeedViewHolder extends ArticleViewHolder {
    public static final EmptyFeedCreator CREATOR = new EmptyFeedCreator();

    @Override
    public final void onViewRecycled() {

    }

    public static final class EmptyFeedCreator {
    }

    public EmptyFeedViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra, final ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        // Any item that is not a DividerItem makes this cast throw ClassCastException.
        DividerItem item2 = (DividerItem) item;
        android.support.v4.media.b_2.e(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");

    }
}
