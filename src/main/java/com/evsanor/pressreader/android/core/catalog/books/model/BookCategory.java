package com.evsanor.pressreader.android.core.catalog.books.model;

/** A books genre with the number of books in it. */
public class BookCategory {
    private String id;
    private String name;
    private Integer count;

    public String getId() { return id; }

    public String getName() { return name; }

    public Integer getCount() { return count; }
}
