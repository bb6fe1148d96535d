package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** First-element helpers over Kotlin's collection functions. */
public final class ChannelListUtils {
    private ChannelListUtils() {
    }

    /** The first element; throws NoSuchElementException for an empty list. */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
