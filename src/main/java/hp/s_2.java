package hp;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** Kotlin's EmptyList, as the files name it: b is the one shared empty, read-only list. */
public final class s_2<E> extends AbstractList<E> implements RandomAccess, Serializable {

    @SuppressWarnings("rawtypes")
    public static final s_2 b = new s_2();

    private s_2() {
    }

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }

    private Object readResolve() {
        return b;
    }
}
