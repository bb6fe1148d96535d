package app.library;

/** One row of the library filter list. */
public final class FilterEntry {
}
