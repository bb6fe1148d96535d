package fs;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Kotlin's sequence functions under the name one file calls. */
public final class SequenceOps {

    private SequenceOps() {
    }

    /** filter: a lazy sequence of the elements for which the predicate holds. */
    public static <T> Sequence<T> filter(Sequence<T> source, Function1<? super T, Boolean> predicate) {
        return new FilteredSequence<>(source, predicate);
    }
}
