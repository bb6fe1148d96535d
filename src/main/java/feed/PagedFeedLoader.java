package feed;

import java.util.ArrayList;
import java.util.List;

/** A feed loader whose pages may come back empty without ending the feed. */
public abstract class PagedFeedLoader extends FeedLoader {
    public go.o_2<List<FeedItem>> emptyResult() {
        return go.o_2.l(new ArrayList<>());
    }
}
