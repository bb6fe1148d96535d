package recent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import keys.CollectionKey;

/** The collections recently opened on each service, by slug, the latest first. */
public final class RecentCollections {
    private static final Map<Object, LinkedList<CollectionKey>> recent = new HashMap<>();

    private RecentCollections() {
    }

    public static synchronized void add(Object service, CollectionKey key) {
        LinkedList<CollectionKey> keys = recent.computeIfAbsent(service, k -> new LinkedList<>());
        keys.remove(key);
        keys.addFirst(key);
    }
}
