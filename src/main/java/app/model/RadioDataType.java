package app.model;

/**
 * Where the radio's content comes from: an issue, or the home feed.
 */
public enum RadioDataType {
    ISSUE, HOME_FEED
}
