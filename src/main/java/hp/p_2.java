package hp;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions under the short names the files call. */
public final class p_2 {

    private p_2() {
    }

    /** filterIsInstance: the elements that are instances of type, in order. */
    public static <R> List<R> s0(Iterable<?> items, Class<R> type) {
        return CollectionsKt.filterIsInstance(items, type);
    }
}
