package app.cards;

import android.app.Activity;

import app.article2.Article;

/** A card that shows one article; its OpenTask opens that article from the source the card was shown in. */
public final class ArticleCard {
    public final Activity activity;
    public final Article article;
    public final String source;

    public ArticleCard(Activity activity, Article article, String source) {
        this.activity = activity;
        this.article = article;
        this.source = source;
    }

    public final class OpenTask {
        public final ArticleCard outer = ArticleCard.this;
    }
}
