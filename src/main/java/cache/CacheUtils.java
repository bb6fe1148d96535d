package cache;

import app.cache.Cache;

public final class CacheUtils {
    private CacheUtils() {
    }

    /** Drops every entry, holding the cache's monitor as its other users do. */
    public static void clear(Cache cache) {
        synchronized (cache) {
            cache.entries.clear();
        }
    }
}
