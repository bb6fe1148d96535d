/*
 * Section item of type RSS with a mutable enabled flag, shown with view type 18.
 */
package app.items;

import app.feed.SectionItem;

public final class RssItem extends SectionItem {
    public boolean enabled;

    public RssItem(boolean enabled) {
        super(SectionItem.Type.RSS);
        this.enabled = enabled;
    }

    @Override // feed.FeedItem
    public final int viewType() {
        return 18;
    }
}
