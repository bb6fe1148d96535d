package hp;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Kotlin's read-only AbstractList, with its iterator as the inner class b_2. */
public abstract class c_2<E> extends AbstractList<E> {

    public class b_2 implements Iterator<E> {
        private int index;

        @Override
        public boolean hasNext() {
            return index < size();
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return get(index++);
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new b_2();
    }
}
