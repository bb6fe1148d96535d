package com.evsanor.pressreader.android.core.catalog.books.model.search;

import java.util.Collections;
import java.util.List;

/** The facets a book search returns: the main ones and the extra ones. */
public class BookSearchAggregatesResponse {
    private List<Object> mainAggregates = Collections.emptyList();
    private List<Object> extraAggregates = Collections.emptyList();

    public List<Object> getMainAggregates() { return mainAggregates; }

    public List<Object> getExtraAggregates() { return extraAggregates; }
}
