package app.items;

import feed.FeedItem;

/** Stands in the feed when there are no bookmarks. */
public final class NoBookmarksItem implements FeedItem {
    @Override
    public int viewType() {
        return 1003;
    }
}
