package app.catalog;

/** Reads books out of catalog answers (see DispatchFunction kind 2). */
public final class BookLoader {
}
