package feed;

/** One entry of a feed list: the view type the adapter draws it with, its tag and its row id. */
public interface FeedItem {
    int viewType();

    default String tag() {
        return null;
    }

    default long getItemId() {
        return hashCode();
    }
}
