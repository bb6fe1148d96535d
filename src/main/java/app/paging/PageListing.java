/*
 * Interface for lists that append feed items and report their counts.
 */
package app.paging;

import feed.FeedItem;
import java.util.List;

public interface PageListing {
    boolean addItems(List<? extends FeedItem> data);

    int getItemCount();

    int getVisibleCount();
}
