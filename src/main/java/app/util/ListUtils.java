package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** A list of the one element, or an empty list for null. */
    public static <T> List<T> listOf(T element) {
        if (element == null) return Collections.emptyList();
        List<T> list = new ArrayList<>(1);
        list.add(element);
        return list;
    }
}
