/*
 * Yields nothing, by borrowing the iterator of Kotlin's empty sequence.
 */
package fs;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's EmptySequence: the one sequence with no elements. */
public final class EmptyElements implements TrimmableSequence<Object> {
    public static final EmptyElements INSTANCE = new EmptyElements();

    private EmptyElements() {
    }

    @Override
    public Sequence<Object> take(int count) {
        // Cutting an empty sequence to any count leaves it empty, so the singleton is returned as
        // it is.
        return this;
    }

    @Override
    public Iterator<Object> iterator() {
        return SequencesKt.emptySequence().iterator();
    }
}
