package feed;

/** One entry of a feed list: the view type the adapter draws it with and its place in the order. */
public abstract class FeedItem implements app.feed.FeedItem {
    public int viewType;
    public int sortKey;

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
