package pairing;

import kotlin.Pair;

/** Combines two values loaded side by side into one pair, first value first. */
public final class PairZipper implements jo.c_2<Object, Object, Pair<Object, Object>> {
    public static final PairZipper INSTANCE = new PairZipper();

    @Override
    public Pair<Object, Object> j(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
