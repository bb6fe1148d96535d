package ns;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A node of a lock-free linked list (kotlinx.coroutines' list of a job's handlers): b updates next, d the removed marker. */
public class i_2 {
    public static final AtomicReferenceFieldUpdater<i_2, Object> b = AtomicReferenceFieldUpdater.newUpdater(i_2.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<i_2, Object> d = AtomicReferenceFieldUpdater.newUpdater(i_2.class, Object.class, "removedRef");

    volatile Object next = this;
    volatile Object removedRef;
    volatile i_2 prev = this;

    /** The next node, or a p_2 marker once this node is unlinked. */
    public final Object h() {
        return next;
    }

    /** Points prev past the nodes that have been unlinked before this one. */
    public final void d() {
        i_2 p = prev;
        while (p.next instanceof p_2 && p.prev != p) {
            p = p.prev;
        }
        prev = p;
    }
}
