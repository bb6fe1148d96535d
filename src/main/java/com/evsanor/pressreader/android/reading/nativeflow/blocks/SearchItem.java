package com.evsanor.pressreader.android.reading.nativeflow.blocks;

/** A header row of the search results, naming which kind of results follow it. */
public final class SearchItem {
    public enum Kind {
        SEARCH_PUBLICATIONS, SEARCH_BOOKS, SEARCH_INTERESTS, SEARCH_STORIES
    }

    public final Kind kind;

    public SearchItem(Kind kind) {
        this.kind = kind;
    }
}
