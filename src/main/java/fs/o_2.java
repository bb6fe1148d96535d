package fs;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's sequence functions under the short names the files call. */
public final class o_2 {

    private o_2() {
    }

    /** toList: a new list of the sequence's elements. */
    public static <T> List<T> s1(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
