package app.issue;

import app.article2.ArticleContent;

/** One article of an issue structure or a radio list: its texts, its index and its content. */
public final class Article {
    public ArticleContent article;
    public String title;
    public String headline;
    public String lead;
    public String name;
    public int index;
}
