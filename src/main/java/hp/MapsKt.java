package hp;

import java.util.Map;

import kotlin.Pair;

/** Kotlin's map builders under the name one file calls. */
public final class MapsKt {

    private MapsKt() {
    }

    /** mapOf: a read-only map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> e1(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }
}
