package app.books;

/** What sends the pages a reader has viewed to the page-view analytics service. */
public interface PageViewReporter {
}
