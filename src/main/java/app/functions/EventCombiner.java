/*
 * Stateless combiner that puts its two inputs into a Pair in argument order; LATEST is one shared
 * instance.
 */
package app.functions;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

/** Pairs the latest events of two streams. */
public final class EventCombiner implements BiFunction<Object, Object, Pair<Object, Object>> {
    public static final EventCombiner LATEST = new EventCombiner();

    @Override
    public Pair<Object, Object> apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
