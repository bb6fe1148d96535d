package collections;

import java.util.AbstractList;
import java.util.List;

/** The list handed to a flow: a read-only view of the list it was made from. */
public final class ListFlowBlock<E> extends AbstractList<E> {
    public final List<E> items;

    public ListFlowBlock(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
