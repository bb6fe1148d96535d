package feed;

/** Marks the end of a feed: nothing more is loaded after it. */
public class EndOfListItem extends FeedItem {
}
