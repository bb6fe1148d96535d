/*
 * Feed base whose subclasses supply fetchItems, a source of feed item lists, on top of BaseFeed.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.Service;
import feed.FeedItem;

import java.util.List;

public abstract class AbstractListFeed extends BaseFeed {
    public AbstractListFeed(Service service) {
        super(service);
    }

    public abstract go.o_2<List<FeedItem>> fetchItems();
}
