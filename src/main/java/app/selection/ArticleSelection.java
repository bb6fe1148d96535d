package app.selection;

/**
 * What a menu entry acts on: an article, the options it was opened with and the chosen ids.
 * onSelected runs when the entry is picked.
 */
public abstract class ArticleSelection {
    public final Object article;
    public final Object options;
    public final Object ids;

    public ArticleSelection(Object article, Object options, Object ids) {
        this.article = article;
        this.options = options;
        this.ids = ids;
    }

    public abstract void onSelected();
}
