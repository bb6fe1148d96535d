package feed;

/** Marks the end of a feed: nothing more is loaded after it. */
public class EndOfListItem implements FeedItem {
    @Override
    public int viewType() {
        return 6;
    }
}
