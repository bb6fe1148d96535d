package app.results;

import java.util.List;

import app.model.newspaper.Publication;

/** The publications a search found, in the order the server gave them. */
public final class SearchResult {
    public final List<Publication> items;

    public SearchResult(List<Publication> items) {
        this.items = items;
    }
}
