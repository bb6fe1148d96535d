package app.mapping;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

/**
 * Map helpers for building event parameters.
 */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** A hash map capacity that holds the given number of entries without resizing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }

    /** An immutable map of the one pair. */
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
