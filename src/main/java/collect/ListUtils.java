package collect;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /** The element at index, or null when the list is null or the index is outside it. */
    public static <T> T getOrNull(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
