package app.combine;

import kotlin.Pair;

/** Zips two results into one pair, first with second. */
public final class PairCombiner implements jo.c_2<Object, Object, Pair<Object, Object>> {
    public static final PairCombiner INSTANCE = new PairCombiner();

    @Override
    public Pair<Object, Object> j(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
