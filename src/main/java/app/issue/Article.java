package app.issue;


/** One article of an issue structure or a radio list: its texts, its index and its content. */
public final class Article {
    public app.article2.Article article;
    public String title;
    public String headline;
    public String lead;
    public String name;
    public int index;
}
