package app.items;

import feed.FeedItem;

/** A row that stands in an article while search results are loading. */
public final class LoadingPlaceholderItem implements FeedItem {
    @Override
    public int viewType() {
        return -5;
    }
}
