package com.evsanor.pressreader.android.reading.nativeflow.blocks;

import feed.FeedItem;

/** A row of an issue's text flow marking where a page begins: its number and its index in the issue. */
public class PageStartItem implements FeedItem {
    public final int pageNumber;
    public final int index;

    public PageStartItem(int pageNumber, int index) {
        this.pageNumber = pageNumber;
        this.index = index;
    }

    @Override
    public int viewType() {
        return 1;
    }
}
