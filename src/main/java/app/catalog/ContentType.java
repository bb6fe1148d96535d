package app.catalog;

/** The kind of content a list of results holds. */
public enum ContentType {
    Publications
}
