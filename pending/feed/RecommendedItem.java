package feed;

/** The recommended-content entry of the home feed; it closes the section before it. */
public class RecommendedItem extends FeedItem {
}
