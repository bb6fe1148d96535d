/*
 * Keeps a source and a predicate and filters lazily. Each call to iterator builds a fresh Cursor,
 * which asks Kotlin's filter for an iterator over that same pair. Nothing is tested until the
 * cursor is advanced, and every new iteration runs the predicate again from the start.
 */
package fs;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's FilteringSequence: the elements of another sequence for which the predicate holds. */
public final class FilteredSequence<T> implements Sequence<T> {
    public final Sequence<T> source;
    public final Function1<? super T, Boolean> predicate;

    public FilteredSequence(Sequence<T> source, Function1<? super T, Boolean> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator<T> iterator() {
        return new Cursor<>(this);
    }

    /** The iterator of a FilteredSequence. */
    public static final class Cursor<T> implements Iterator<T> {
        private final Iterator<T> delegate;

        public Cursor(FilteredSequence<T> sequence) {
            // For a source of 1, 2, 3, 4 and an is-even predicate, this iterator gives 2 and then
            // 4.
            delegate = SequencesKt.filter(sequence.source, sequence.predicate).iterator();
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public T next() {
            return delegate.next();
        }
    }
}
