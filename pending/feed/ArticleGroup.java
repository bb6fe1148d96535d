package feed;

import java.util.ArrayList;
import java.util.List;

/** Several article entries drawn together in one block of the feed. */
public class ArticleGroup extends FeedItem {
    public final List<ArticleEntry> articles = new ArrayList<>();
}
