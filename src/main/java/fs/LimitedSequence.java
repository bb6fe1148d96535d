/*
 * Holds a source and a non-negative count, and yields the source's first count elements through
 * Kotlin's take each time it is iterated.
 */
package fs;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's TakeSequence: the first count elements of another sequence. */
public final class LimitedSequence<T> implements TrimmableSequence<T> {
    private final Sequence<T> source;
    private final int count;

    public LimitedSequence(Sequence<T> source, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        this.source = source;
        this.count = count;
    }

    @Override
    public Sequence<T> take(int n) {
        // A limit at or above count keeps this sequence. A smaller limit wraps the same source
        // anew, so count 5 followed by take(3) gives a limit of 3.
        return n >= count ? this : new LimitedSequence<>(source, n);
    }

    @Override
    public Iterator<T> iterator() {
        return SequencesKt.take(source, count).iterator();
    }
}
