/*
 * Each iterator call builds a new Kotlin generateSequence, so first runs again on every pass and
 * no values are kept between passes.
 */
package fs;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's generateSequence: the first value, then each next value, until one is null. */
public final class GeneratorSequence<T> implements Sequence<T> {
    private final Function0<? extends T> first;
    private final Function1<? super T, ? extends T> next;

    public GeneratorSequence(Function0<? extends T> first, Function1<? super T, ? extends T> next) {
        this.first = first;
        this.next = next;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<T> iterator() {
        // The casts only narrow the wildcard types. If first gives 1 and next gives x + 1 while x
        // is below 3, and null otherwise, this yields 1, 2, 3.
        return SequencesKt.generateSequence((Function0<T>) first, (Function1<T, T>) next).iterator();
    }
}
