/*
 * Sorts a caller's list in place through Kotlin's sortWith; the private constructor means the
 * class is never instantiated.
 */
package app.collections;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Sorting in place over Kotlin's collection functions. */
public final class SortUtils {
    private SortUtils() {
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
