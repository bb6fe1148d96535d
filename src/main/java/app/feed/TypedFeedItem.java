package app.feed;

/** A feed entry known by its kind. */
public abstract class TypedFeedItem implements feed.FeedItem {
    public enum Type { RSS }

    public final Type type;

    protected TypedFeedItem(Type type) {
        this.type = type;
    }
}
