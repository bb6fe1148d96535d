package app.model;

/**
 * Where the radio's content comes from: an issue, the home feed, or a single article.
 */
public enum RadioDataType {
    ISSUE, HOME_FEED, SINGLE_ARTICLE
}
