package jp;

import java.util.Comparator;

/** Kotlin's Comparator.then: orders by the first comparator, and by the second where the first finds a tie. */
public final class a_2<T> implements Comparator<T> {
    private final Comparator<? super T> first;
    private final Comparator<? super T> second;

    public a_2(Comparator<? super T> first, Comparator<? super T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compare(T a, T b) {
        int result = first.compare(a, b);
        return result != 0 ? result : second.compare(a, b);
    }
}
