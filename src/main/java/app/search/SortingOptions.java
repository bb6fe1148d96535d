package app.search;

/** The orders a publications search can be sorted in. */
public final class SortingOptions {
    public enum Sorting { Relevance, Alphabet, PublishingDate }

    private SortingOptions() {
    }
}
