package feed;

import app.article2.Article;

/** A feed entry showing one article, with the options its card is drawn with. */
public class ArticleEntry implements FeedItem {

    /** What an article card hides or shows; with the defaults mask every option keeps its default. */
    public static final class DisplayOptions {
        public final boolean hideStatus;
        public final boolean useLeadLine;
        public final boolean hideSimilarCaption;
        public final boolean hideCommentsCaption;
        public final boolean showBookmark;

        public DisplayOptions(boolean hideStatus, boolean useLeadLine, boolean hideSimilarCaption, boolean hideCommentsCaption, int mask) {
            this.hideStatus = (mask & 1) == 0 && hideStatus;
            this.useLeadLine = (mask & 2) == 0 && useLeadLine;
            this.hideSimilarCaption = (mask & 4) == 0 && hideSimilarCaption;
            this.hideCommentsCaption = (mask & 8) == 0 && hideCommentsCaption;
            this.showBookmark = true;
        }
    }

    public final Article article;
    /** The article preview row unless the feed places the entry otherwise. */
    public int viewType = 2;
    public int sortKey;
    public int width;
    public DisplayOptions displayMode = new DisplayOptions(false, false, false, false, 127);

    public ArticleEntry(Article article) {
        this.article = article;
    }

    @Override
    public int viewType() {
        return viewType;
    }
}
