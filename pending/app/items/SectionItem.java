package app.items;

import app.feed.FeedItem;

public final class SectionItem implements FeedItem {
    @Override // app.feed.FeedItem
    public final String getKey() {
        return null;
    }

    @Override // app.feed.FeedItem
    public final long getItemId() {
        // Identity hash code, so each new instance is a separate row id.
        return (long) hashCode();
    }

    @Override // app.feed.FeedItem
    public final int getViewType() {
        return 1004;
    }
}
