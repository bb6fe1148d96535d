package collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The element at index, or null when the array is null or the index is outside it. */
    public static <T> T getOrNull(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    public static <T> List<T> toList(T[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    /** The first index of value in the array, or -1. */
    public static <T> int indexOf(T[] array, T value) {
        if (array == null) return -1;
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) return i;
        }
        return -1;
    }
}
