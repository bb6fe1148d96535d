/*
 * Holds the search-highlight state for one page: the current page and its rects, the running
 * search and load subscriptions, and the word and rect caches that HighlightSearchTask fills and
 * reads.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.List;

import app.article2.Caption;
import app.article2.Page;
import app.ui.ViewUtils;
import androidx.collection.LruCache;

public final class HighlightState {
    public Page page;
    public List<RectF> pageRects;
    public no.f searchSubscription;
    public no.j_2 loadSubscription;

    /**
     * Both caches count entries, so they keep one page's word list and three search results.
     */
    public final LruCache<String, List<Caption>> wordCache = new LruCache<String, List<Caption>>(1);
    public final LruCache<String, List<RectF>> rectCache = new LruCache<String, List<RectF>>(3);
    public final dp.b_2<String> pendingKeys = new dp.b_2<>();

    /**
     * The caches are emptied under the same locks HighlightSearchTask holds while reading and
     * writing them.
     */
    public void clear() {
        if (loadSubscription != null) {
            ko.b_2.dispose(loadSubscription);
        }
        loadSubscription = null;
        if (searchSubscription != null) {
            ko.b_2.dispose(searchSubscription);
        }
        searchSubscription = null;
        page = null;
        pageRects = null;
        synchronized (rectCache) {
            rectCache.evictAll();
        }
        synchronized (wordCache) {
            wordCache.evictAll();
        }
    }
}
