package hp;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list functions under the short names the files call. */
public final class n_2 {

    private n_2() {
    }

    /** sortWith: sorts the list in place by the comparator. */
    public static <T> void p0(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
