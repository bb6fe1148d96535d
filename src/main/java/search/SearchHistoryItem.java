package search;

/** One earlier search query, as the history request returns it. */
public final class SearchHistoryItem {
    public final String text;

    public SearchHistoryItem(String text) {
        this.text = text;
    }
}
