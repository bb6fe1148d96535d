package feeds;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A screen part that lists a feed: it turns the feed's items into its adapter's rows and shows an empty state when there are none. */
public abstract class FeedView {
    /** The rows of a feed view. */
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public abstract void setItems(List<?> items);
    }

    public final Adapter feedAdapter;

    protected FeedView(Adapter feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    public abstract List<?> toAdapterItems(List<?> items);

    public abstract void updateEmptyState();
}
