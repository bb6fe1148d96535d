package app.stats;

/** Shows an article's counters (views, comments, votes) and redraws them when asked. */
public interface ArticleStatsView {
    void refresh();
}
