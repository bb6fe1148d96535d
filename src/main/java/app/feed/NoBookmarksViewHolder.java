/*
 * Placeholder row that HomeFeedAdapter builds for view type 1003 and sizes to part of the parent's
 * height. bind sets no content and onViewRecycled does nothing, so the row shows only its layout.
 */
package app.feed;

import android.view.View;

import app.article.ui.ArticleViewHolder;
import app.reading.articlepopup.ArticleViewMode;
import feed.FeedItem;
import app.items.NoBookmarksItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

import com.evsanor.pressreader.android.core.Service;

public final class NoBookmarksViewHolder extends ArticleViewHolder {
    public static final NoBookmarksCreator CREATOR = new NoBookmarksCreator();

    @Override
    public final void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        // An item of any other type than NoBookmarksItem makes this cast throw ClassCastException.
        NoBookmarksItem item2 = (NoBookmarksItem) item;
        android.support.v4.media.b_2.e(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
    }

    @Override
    public final void onViewRecycled() {

    }

    public static final class NoBookmarksCreator {
    }

    public NoBookmarksViewHolder(View itemView) {
        super(itemView);
    }

}
