package collectionutils;

import java.util.List;

/** Helpers for the channel and purchase lists. */
public final class ChannelListUtils {
    private ChannelListUtils() {
    }

    /** The list's first element; an empty list throws. */
    public static Object first(List<?> list) {
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(0);
    }
}
