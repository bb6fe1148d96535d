package booklists;

/** The book lists the catalog offers (the names are the server's list keys). */
public enum BookListType {
    newreleases,
    justadded
}
