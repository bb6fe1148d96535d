package feed;

/** The recommended-content card of the home feed; it closes the section before it. */
public class RecommendedItem implements FeedItem {
    @Override
    public int viewType() {
        return 14;
    }
}
