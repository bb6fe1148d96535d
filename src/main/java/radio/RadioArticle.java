package radio;

import app.article2.Article;

/** One article the radio reads out. */
public final class RadioArticle {
    public final Article article;

    public RadioArticle(Article article) {
        this.article = article;
    }
}
