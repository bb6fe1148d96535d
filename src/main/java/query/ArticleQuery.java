package query;

/** An article search: the searched text and the area it searches. */
public final class ArticleQuery {
    public final String text;
    public final String area;

    public ArticleQuery(String text, String area) {
        this.text = text;
        this.area = area;
    }
}
