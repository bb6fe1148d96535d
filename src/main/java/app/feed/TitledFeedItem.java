package app.feed;

/** A feed entry shown under a title. */
public interface TitledFeedItem extends feed.FeedItem {
    String getTitle();
}
