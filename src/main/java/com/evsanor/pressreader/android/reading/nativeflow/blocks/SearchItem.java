package com.evsanor.pressreader.android.reading.nativeflow.blocks;

/**
 * A header row of the search results, naming which kind of results follow it: the section header
 * of that search type (view type 1, the search adapter's section header).
 */
public final class SearchItem extends app.feed.SectionItem {
    public enum Kind {
        SEARCH_PUBLICATIONS, SEARCH_BOOKS, SEARCH_INTERESTS, SEARCH_STORIES
    }

    public final Kind kind;

    public SearchItem(Kind kind) {
        super(Type.valueOf(kind.name()));
        this.kind = kind;
    }

    @Override
    public int viewType() {
        return 1;
    }
}
