package t;

import androidx.collection.LruCache;

/** AndroidX's LruCache, with get, put and remove also under the short names the files call. */
public class e_2<K, V> extends LruCache<K, V> {

    public e_2(int maxSize) {
        super(maxSize);
    }

    /** get: the cached value, or null. */
    public final V b(K key) {
        return get(key);
    }

    /** put: caches the value; returns the one it replaced. */
    public final V c(K key, V value) {
        return put(key, value);
    }

    /** remove: drops the entry; returns its value. */
    public final V d(K key) {
        return remove(key);
    }

    /** trimToSize: drops the eldest entries until the cache holds at most maxSize; -1 empties it. */
    public final void e(int maxSize) {
        trimToSize(maxSize);
    }
}
