package app.items;

import app.feed.FeedItem;
import app.issues.IssuesViewModel;

/**
 * Feed row that wraps one service's issues view model; it has no key.
 */
public final class ServiceItem implements FeedItem {
    public final IssuesViewModel service;

    public ServiceItem(IssuesViewModel service) {
        this.service = service;
    }

    @Override // app.feed.FeedItem
    public final String getKey() {
        return null;
    }

    @Override // app.feed.FeedItem
    public final long getItemId() {
        // Identity hash code, so each instance gets its own id, even two wrapping the same
        // service.
        return (long) hashCode();
    }

    @Override // app.feed.FeedItem
    public final int getViewType() {
        return 1002;
    }
}
