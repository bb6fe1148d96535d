package feed;

/** One entry of a feed list: the view type the adapter draws it with, its tag and its row id. */
public interface FeedItem {
    int viewType();

    default String tag() {
        return null;
    }

    /** Key of the home feed section this row belongs to, or null. */
    default String sectionKey() {
        return null;
    }

    default long getItemId() {
        return hashCode();
    }
}
