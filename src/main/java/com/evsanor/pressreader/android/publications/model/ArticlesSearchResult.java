package com.evsanor.pressreader.android.publications.model;

import java.util.List;

import feed.FeedItem;

/** Articles found for a query: all items loaded so far, where the latest page starts, and the query. */
public class ArticlesSearchResult {
    private final List<FeedItem> items;
    private final int startOffset;
    private final String query;

    public ArticlesSearchResult(List<FeedItem> items, int startOffset, String query) {
        this.items = items;
        this.startOffset = startOffset;
        this.query = query;
    }

    public List<FeedItem> getItems() { return items; }

    public int getStartOffset() { return startOffset; }

    public String getQuery() { return query; }
}
