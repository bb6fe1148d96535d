package app.events;

/** New counters (likes, comments, ...) of one article. */
public final class ArticleCountersEvent {
    public final String articleId;
    public final int[] counters;

    public ArticleCountersEvent(String articleId, int[] counters) {
        this.articleId = articleId;
        this.counters = counters;
    }
}
