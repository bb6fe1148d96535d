package app.collections.events;

import app.callbacks.BaseFeed;

/** Posted when the bookmarks feed is replaced; the bookmarks list rebuilds its adapter from it. */
public final class SubscriptionEvent {
    public final BaseFeed feed;

    public SubscriptionEvent(BaseFeed feed) {
        this.feed = feed;
    }
}
