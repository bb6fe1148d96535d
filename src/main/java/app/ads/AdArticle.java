package app.ads;

import app.article2.ArticleRegion;

/** An ad shown among an article's items; ad is what it opens. */
public final class AdArticle extends ArticleRegion {
    public final Object ad;

    public AdArticle(Object ad) {
        this.ad = ad;
    }
}
