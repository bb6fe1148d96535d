package app.reading;

import java.util.ArrayList;
import java.util.List;

import app.article2.PdfArticle;

/** The pages of an issue shown in a pager, with the article regions their thumbnails are cut from. */
public class IssueViewPagerAdapter {
    public final ArticleBuilder articleBuilder = new ArticleBuilder();

    /** The regions of the issue's articles, and the widest a region thumbnail is drawn. */
    public static final class ArticleBuilder {
        public final List<PdfArticle> articles = new ArrayList<>();
        public int maxWidth;

        /** The region whose article id is internalId; null when there is none. */
        public PdfArticle findArticle(String internalId) {
            for (PdfArticle article : articles) {
                if (String.valueOf(article.articleId).equals(internalId)) {
                    return article;
                }
            }
            return null;
        }
    }
}
