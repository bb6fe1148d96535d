package com.evsanor.pressreader.android.core.analytics.customprofiles;

import java.util.List;

import feed.FeedItem;
import feed.FeedLoader;

/** Adds a parsed page to its loader's items (kind 15) and gives the page on. */
public final class MappingCallbacks implements io.reactivex.functions.Function<List<FeedItem>, List<FeedItem>> {
    public final FeedLoader loader;
    public final int kind;

    public MappingCallbacks(FeedLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public List<FeedItem> apply(List<FeedItem> page) {
        loader.items.addAll(page);
        return page;
    }
}
