/*
 * Feed item that wraps an IssuesViewModel, with no tag and view type 1002.
 */
package app.items;

import feed.FeedItem;
import app.issues.IssuesViewModel;

public final class ServiceItem implements FeedItem {
    public final IssuesViewModel service;

    public ServiceItem(IssuesViewModel service) {
        this.service = service;
    }

    @Override // feed.FeedItem
    public final String tag() {
        return null;
    }

    @Override // feed.FeedItem
    public final long getItemId() {
        // The id comes from this item's own inherited hash code, so it does not depend on the
        // wrapped model, and two items wrapping the same model get different ids.
        return (long) hashCode();
    }

    @Override // feed.FeedItem
    public final int viewType() {
        return 1002;
    }
}
