/*
 * Two values of any types, fixed at construction; either may be null.
 */
package common;

/** Two values kept together. */
public final class ValuePair<A, B> {

    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
