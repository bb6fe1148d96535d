package feed;

/** Stands in a feed whose loading failed. */
public class ErrorItem extends FeedItem {
}
