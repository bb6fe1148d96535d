package app.feed;

/** Drives a feed screen: refresh reloads the feed while the controller is enabled. */
public interface FeedController {
    boolean isEnabled();

    void refresh();
}
