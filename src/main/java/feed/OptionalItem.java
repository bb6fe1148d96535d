package feed;

/** A feed entry shown only while its feature is enabled. */
public interface OptionalItem extends FeedItem {
}
