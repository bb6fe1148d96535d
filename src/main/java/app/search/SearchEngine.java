package app.search;

/** The app's search service, provided through AppContainer. */
public class SearchEngine {
}
