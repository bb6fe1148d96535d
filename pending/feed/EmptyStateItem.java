package feed;

/** Stands in a feed that has nothing to show. */
public class EmptyStateItem extends FeedItem {
}
