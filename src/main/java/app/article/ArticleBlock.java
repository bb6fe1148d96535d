package app.article;

/** A block of an article's body that leads to a link; a tap opens it (PayloadClickListener kind 12). */
public final class ArticleBlock {
    public final String url;

    public ArticleBlock(String url) {
        this.url = url;
    }
}
