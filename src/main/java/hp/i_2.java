package hp;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin's array functions under the short names the files call. */
public final class i_2 {

    private i_2() {
    }

    /** toList: a new list of the array's elements. */
    public static <T> List<T> c1(T[] items) {
        return ArraysKt.toList(items);
    }
}
