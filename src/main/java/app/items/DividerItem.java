/*
 * Feed item for a divider with no tag, view type 1003 and an id taken from its inherited identity
 * hash code, so each divider instance gets its own id.
 */
package app.items;

import feed.FeedItem;

public final class DividerItem implements FeedItem {
    @Override // feed.FeedItem
    public final String tag() {
        return null;
    }

    @Override // feed.FeedItem
    public final long getItemId() {
        return (long) hashCode();
    }

    @Override // feed.FeedItem
    public final int viewType() {
        return 1003;
    }
}
