package catalog;

/** A section of the book catalogue; the lower-case name is what a search sends. */
public enum BookSection {
    featured, newreleases, justadded
}
