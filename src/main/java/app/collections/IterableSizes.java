package app.collections;

/** The size of an iterable when it is a collection, else 10, as a starting capacity. */
public final class IterableSizes {
    private IterableSizes() {
    }

    public static int sizeOrDefault(Iterable<?> iterable) {
        return CollectionUtils.sizeOf(iterable);
    }
}
