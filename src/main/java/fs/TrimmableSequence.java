package fs;

import kotlin.sequences.Sequence;

/** Kotlin's DropTakeSequence: a sequence that can cut itself to its first count elements. */
public interface TrimmableSequence<T> extends Sequence<T> {

    Sequence<T> take(int count);
}
