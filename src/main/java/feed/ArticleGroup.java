package feed;

import java.util.ArrayList;
import java.util.List;

/** Several article entries drawn together in one block of the feed; the view type names the block's layout. */
public class ArticleGroup implements FeedItem {
    public final List<ArticleEntry> articles = new ArrayList<>();
    public int viewType;

    @Override
    public int viewType() {
        return viewType;
    }
}
