package com.evsanor.pressreader.android.core.catalog.books.model;

/** Where a book's full or preview content is fetched from. */
public class BookContent {
    private String url;
    private String source;

    public String getUrl() { return url; }

    public String getSource() { return source; }
}
