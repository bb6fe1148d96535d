package app.ads;

import app.article2.Article2;

/** An ad shown among an article's items; ad is what it opens. */
public final class AdArticle extends Article2 {
    public final Object ad;

    public AdArticle(Object ad) {
        this.ad = ad;
    }
}
