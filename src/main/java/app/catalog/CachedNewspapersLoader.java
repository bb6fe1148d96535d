/*
 * Returns the category list for the default newspaper filter from the shared NewspaperCache's LRU
 * cache. When the entry is missing or empty, the cache's loader fills it. All of this runs while
 * holding the cache's lock, and the caller gets its own ArrayList copy.
 */
package app.catalog;

import app.model.newspaper.Category;
import app.newspapers.NewspaperCache;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CachedNewspapersLoader implements Callable<ArrayList<Category>> {
    public static final CachedNewspapersLoader INSTANCE = new CachedNewspapersLoader();

    @Override // java.util.concurrent.Callable
    public final ArrayList<Category> call() {
        NewspaperCache newspaperCache = NewspaperCache.getInstance();
        synchronized (newspaperCache.cache) {
            androidx.collection.LruCache<NewspaperFilter, List<Category>> cache = newspaperCache.cache;
            NewspaperFilter filter = NewspaperCache.defaultFilter;
            List list = cache.get(filter);
            // An empty cached list counts as a miss, so a filter whose categories are empty is
            // reloaded on every call.
            if (list == null || list.isEmpty()) {
                list = newspaperCache.loader.filterCategories(filter, false, false);
                try {
                    newspaperCache.cache.put(filter, list);
                } catch (IllegalStateException e) {
                    // If storing fails with IllegalStateException, the exception goes to mu.a_2.a
                    // and the default entry is dropped; the freshly loaded list is still returned
                    // below.
                    mu.a_2.a(e);
                    newspaperCache.cache.remove(NewspaperCache.defaultFilter);
                }
            }
            return new ArrayList<>(list);
        }
    }
}
