package hp;

import java.util.List;

/** Kotlin's asReversed: a read-only view of a list in reverse order. */
public final class d0_2<E> extends c_2<E> {
    private final List<? extends E> delegate;

    public d0_2(List<? extends E> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public E get(int index) {
        return delegate.get(delegate.size() - 1 - index);
    }
}
