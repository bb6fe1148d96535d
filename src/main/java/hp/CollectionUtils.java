package hp;

/** Kotlin's collectionSizeOrDefault under the name one file calls: the capacity for a copy of the items. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static int copyOf(Iterable<?> items) {
        return m_2.m0(items);
    }
}
