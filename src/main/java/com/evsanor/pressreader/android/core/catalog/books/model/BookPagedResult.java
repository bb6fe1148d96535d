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

    /** The form with Kotlin's default-argument mask: each set bit leaves that argument at its default. */
    public BookPagedResult(List<Book> books, String nextPageToken, PagedResultMetadata metadata, int mask, Object unused) {
        this((mask & 1) != 0 ? null : books, (mask & 2) != 0 ? null : nextPageToken, (mask & 4) != 0 ? null : metadata);
    }

    public List<Book> getBooks() { return books == null ? Collections.<Book>emptyList() : books; }

    public String getNextPageToken() { return nextPageToken; }

    public PagedResultMetadata getMetadata() { return metadata; }
}
