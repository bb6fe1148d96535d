package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.Collections;
import java.util.List;

/** One page of books; the token asks the server for the next page, null on the last one. */
public class BookPagedResult {
    private List<Book> books = Collections.emptyList();
    private String nextPageToken;
    private PagedResultMetadata metadata;

    public BookPagedResult() {
    }

    public BookPagedResult(List<Book> books, String nextPageToken, PagedResultMetadata metadata) {
        this.books = books;
        this.nextPageToken = nextPageToken;
        this.metadata = metadata;
    }

    public List<Book> getBooks() { return books == null ? Collections.<Book>emptyList() : books; }

    public String getNextPageToken() { return nextPageToken; }

    public PagedResultMetadata getMetadata() { return metadata; }
}
