package app.options;

/**
 * One article in a page set, by id.
 */
public final class ArticleEntry {
    public final String id;

    public ArticleEntry(String id) {
        this.id = id;
    }
}
