package app.collections;

import java.util.Collection;

/** The size of an iterable when it is a collection, else 10, as a starting capacity. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOf(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
