package com.evsanor.pressreader.android.core.catalog.books.model;

import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;

/** Extra data of a paged book search: the aggregates to filter by. */
public class PagedResultMetadata {
    private BookSearchAggregatesResponse aggregates;
    /** How many books the search found in all. */
    private int total;

    public BookSearchAggregatesResponse getAggregates() { return aggregates; }

    public int getTotal() { return total; }
}
