/*
 * Java-side wrapper that leaves list concatenation to Kotlin's CollectionsKt.plus.
 */
package collections;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers over Kotlin's collection functions. */
public final class ChannelListUtils {
    private ChannelListUtils() {
    }

    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        // The result is a new list with first's elements followed by second's.
        return CollectionsKt.plus(first, second);
    }
}
