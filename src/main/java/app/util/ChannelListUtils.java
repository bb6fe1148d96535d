package app.util;

import java.util.Iterator;

/**
 * Collection helpers.
 */
public final class ChannelListUtils {
    private ChannelListUtils() {
    }

    /** The first element in iteration order; throws when the collection is empty. */
    public static <T> T first(Iterable<T> items) {
        Iterator<T> iterator = items.iterator();
        if (!iterator.hasNext()) throw new java.util.NoSuchElementException("Collection is empty.");
        return iterator.next();
    }
}
