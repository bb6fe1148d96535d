package feed;

/** A "see more" tile of the combined search results, leading to one kind of result. */
public final class SearchAction {
    public enum Type { SEARCH_PUBLICATIONS, SEARCH_STORIES, SEARCH_INTERESTS, SEARCH_BOOKS }
}
