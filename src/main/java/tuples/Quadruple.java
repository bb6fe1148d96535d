/*
 * An immutable holder of four values with value semantics: equality and hash cover all four
 * components and tolerate nulls, and toString prints them in order.
 */
package tuples;

import java.util.Objects;

/** Four values kept together. */
public final class Quadruple<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Quadruple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quadruple)) return false;
        Quadruple<?, ?, ?, ?> q = (Quadruple<?, ?, ?, ?>) o;
        // Compares the components whatever their generic types, and two null components count as
        // equal.
        return Objects.equals(first, q.first) && Objects.equals(second, q.second) && Objects.equals(third, q.third) && Objects.equals(fourth, q.fourth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third, fourth);
    }

    @Override
    public String toString() {
        // For example, new Quadruple(1, null, "a", 2.0) prints (1, null, a, 2.0).
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
