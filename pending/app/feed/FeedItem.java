package app.feed;

/** A row of a feed list: its key, stable row id and the view type it is drawn with. */
public interface FeedItem {
    String getKey();

    long getItemId();

    int getViewType();
}
