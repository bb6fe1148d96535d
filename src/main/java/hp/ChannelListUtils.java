package hp;

import java.util.Comparator;
import java.util.List;

import fs.LazySequence;
import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions under the name the files call. */
public final class ChannelListUtils {

    private ChannelListUtils() {
    }

    /** sortedWith: a new list sorted by the comparator, equal elements keeping their order. */
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** toMutableList: a new mutable list of the elements. */
    public static <T> List<T> toMutableList(Iterable<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    /** first: the first element; an empty list throws NoSuchElementException. */
    public static <T> T firstEntry(List<? extends T> items) {
        return CollectionsKt.first(items);
    }

    /** asSequence: a sequence that walks the items each time it is iterated. */
    public static <T> LazySequence<T> asSequence(Iterable<? extends T> items) {
        return new LazySequence<>(items);
    }
}
