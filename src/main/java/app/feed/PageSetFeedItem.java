package app.feed;

import app.content.PageSet;
import feed.FeedItem;

/** A feed row showing a bookmarked page set. */
public final class PageSetFeedItem implements FeedItem {
    public final PageSet pageSet;

    public PageSetFeedItem(PageSet pageSet) {
        this.pageSet = pageSet;
    }

    @Override
    public int viewType() {
        return 8;
    }
}
