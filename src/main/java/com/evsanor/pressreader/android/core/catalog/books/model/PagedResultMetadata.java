package com.evsanor.pressreader.android.core.catalog.books.model;

import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;

/** Extra data of a paged book search: the aggregates to filter by. */
public class PagedResultMetadata {
    private BookSearchAggregatesResponse aggregates;

    public BookSearchAggregatesResponse getAggregates() { return aggregates; }
}
