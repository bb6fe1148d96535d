package history;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/** The local ids of the collections opened on each service, the latest first. */
public final class CollectionHistory {
    private static final Map<Object, LinkedList<Long>> visits = new HashMap<>();

    private CollectionHistory() {
    }

    public static synchronized void add(Object service, Long localId) {
        LinkedList<Long> ids = visits.computeIfAbsent(service, key -> new LinkedList<>());
        ids.remove(localId);
        ids.addFirst(localId);
    }
}
