/*
 * Feed with no content: load emits one empty list, reset has no state to clear, the feed type is
 * empty and hasMore always reports true.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.Service;
import feed.FeedItem;

import java.util.ArrayList;
import java.util.List;

public final class EmptyFeed extends BaseFeed {
    public EmptyFeed(Service service) {
        super(service);
    }

    @Override // app.callbacks.BaseFeed
    public final String getFeedType() {
        return "";
    }

    @Override // app.callbacks.BaseFeed
    public final boolean hasMore() {
        return true;
    }

    @Override // app.callbacks.BaseFeed
    public final go.o_2<List<FeedItem>> load() {
        return go.o_2.l(new ArrayList<>());
    }

    @Override // app.callbacks.BaseFeed
    public final void reset() {
    }
}
