package hp;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's collection functions under the short names the files call, handed on to CollectionsKt. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class q_2 {

    private q_2() {
    }

    /** first: the first element; an empty collection throws. */
    public static <T> T B0(Iterable<T> items) {
        return CollectionsKt.<T>first(items);
    }

    public static Object C0(Iterable items) {
        return CollectionsKt.first(items);
    }

    /** firstOrNull: the first element, or null when there is none. */
    public static Object E0(Iterable items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** joinToString; each bit of mask leaves that argument at its default (1 separator ", ", 2 prefix, 4 postfix, 32 transform). */
    public static String J0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** last: the last element; an empty collection throws. */
    public static Object L0(Iterable items) {
        return CollectionsKt.last(items);
    }

    /** minOrNull: the smallest element, or null when there is none. */
    public static <T extends Comparable<? super T>> T N0(Iterable<T> items) {
        return CollectionsKt.<T>minOrNull(items);
    }

    /** plus: a new list of the first collection's elements followed by the second's. */
    public static List Q0(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    /** sortedWith: a new list sorted by the comparator, equal elements keeping their order. */
    public static List X0(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** take: a new list of the first count elements. */
    public static List Y0(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    /** toList: a new read-only copy. */
    public static List a1(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /** toMutableList: a new list the caller may change. */
    public static List c1(Collection items) {
        return CollectionsKt.toMutableList(items);
    }

    /** contains: whether the element is among the items. */
    public static boolean v0(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }
}
