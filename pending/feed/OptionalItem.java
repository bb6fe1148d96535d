package feed;

/** A feed entry shown only while its feature is enabled. */
public class OptionalItem extends FeedItem {
}
