package feed;

/** Stands in a feed whose loading failed; the row offers to load again. */
public class ErrorItem implements FeedItem {
    @Override
    public int viewType() {
        return -4;
    }
}
