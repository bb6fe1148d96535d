package feed;

/** Stands in a feed that has nothing to show. */
public class EmptyStateItem implements FeedItem {
    @Override
    public int viewType() {
        return 5;
    }
}
