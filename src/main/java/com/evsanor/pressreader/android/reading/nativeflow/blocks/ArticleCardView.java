package com.evsanor.pressreader.android.reading.nativeflow.blocks;

import app.article2.Article;
import com.evsanor.pressreader.android.publications.adapter.ArticleCardStyle;

/** An article card block of a flow list: the article, and the style its card is drawn in (null for the plain card). */
public class ArticleCardView {
    public final Article article;
    public ArticleCardStyle style;

    public ArticleCardView(Article article) {
        this.article = article;
    }
}
