package hp;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Kotlin's map builders under the short names the files call. */
public final class b0_2 {

    private b0_2() {
    }

    /** hashMapOf: a new HashMap of the pairs. */
    public static <K, V> HashMap<K, V> d1(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.hashMapOf(pairs);
    }

    /** mutableMapOf: a new mutable map holding the one pair. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> f1(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mutableMapOf(new Pair[]{pair});
    }
}
