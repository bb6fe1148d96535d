package fs;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Kotlin's asSequence over an iterable: each iteration walks the iterable again. */
public final class LazySequence<T> implements Sequence<T> {
    private final Iterable<? extends T> items;

    public LazySequence(Iterable<? extends T> items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<T> iterator() {
        return (Iterator<T>) items.iterator();
    }
}
