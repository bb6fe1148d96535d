package collections;

import java.util.Collection;

/** Initial capacity for a list built from another iterable: its size when known, else 10. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }

    public static int sizeHint(Iterable<?> iterable) {
        return collectionSizeOrDefault(iterable);
    }
}
