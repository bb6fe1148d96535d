package common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContextUtils {

    private ContextUtils() {
    }

    /** A new modifiable list of the items, in order. */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A list view of the array. */
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
