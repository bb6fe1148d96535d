package zip;

import io.reactivex.functions.Function4;
import tuples.Quadruple;

/** Combines four values loaded side by side into one Quadruple, in zip order. */
public final class QuadrupleZipper implements Function4<Object, Object, Object, Object, Quadruple<Object, Object, Object, Object>> {
    public static final QuadrupleZipper INSTANCE = new QuadrupleZipper();

    @Override
    public Quadruple<Object, Object, Object, Object> apply(Object first, Object second, Object third, Object fourth) {
        return new Quadruple<>(first, second, third, fourth);
    }
}
