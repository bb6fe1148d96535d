/*
 * Keeps up to 10 values keyed by a hash string, each stored with an absolute expiry time in epoch
 * milliseconds. get drops an expired entry and returns null for it; both get and put lock on the
 * cache map.
 */
package app.core;

import java.util.Date;

public final class HashCache<T> {

    /**
     * Default LruCache sizing counts each entry as 1, so an eleventh distinct key evicts the least
     * recently used entry.
     */
    public final androidx.collection.LruCache<String, HashCache<T>.Entry> cache = new androidx.collection.LruCache<>(10);

    public final T get(String hash) {

        synchronized (this.cache) {
            // An expiry of 0 or less never expires. With expiry 1000 and now at 2000, the entry is
            // removed and null is returned; an expiry exactly equal to now still returns the
            // value.
            Entry entry = this.cache.get(hash);
            // Entries with a positive expiry time are dropped once it has passed
            if (entry != null && entry.expiry > 0 && entry.expiry < new Date().getTime()) {
                this.cache.remove(hash);
                return null;
            } else if (entry != null) {
                return entry.value;
            } else {
                return null;
            }
        }
    }

    public final void put(String hash, long expiry, T value) {

        synchronized (this.cache) {
            // Replaces any entry already stored under the same hash, including its expiry.
            this.cache.put(hash, new Entry(expiry, value));
        }
    }

    public final class Entry {
        public final long expiry;
        public final T value;

        public Entry(long expiry, T value) {

            this.expiry = expiry;
            this.value = value;
        }
    }
}
