package hp;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions under the short names the files call. */
public final class o_2 {

    private o_2() {
    }

    /** addAll: adds every element of elements to target; true when target changed. */
    public static <T> boolean r0(Collection<? super T> target, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(target, elements);
    }
}
