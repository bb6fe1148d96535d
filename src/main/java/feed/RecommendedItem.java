package feed;

/** The recommended-content card of the home feed; it closes the section before it. */
public class RecommendedItem implements FeedItem {
    /** How far the user got in choosing recommended content. */
    public enum RecommendedState { NotCompleted, Canceled, Completed }

    public RecommendedState state = RecommendedState.NotCompleted;

    @Override
    public int viewType() {
        return 14;
    }
}
