package app.collections;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Map helpers over Kotlin's map functions. */
public final class MapUtils {
    private MapUtils() {
    }

    /** A new map of both; where a key is in both, the second map's value wins. */
    public static <K, V> Map<K, V> merge(Map<? extends K, ? extends V> first, Map<? extends K, ? extends V> second) {
        return MapsKt.plus(first, second);
    }
}
