package is;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job and its state (kotlinx.coroutines' job support): b updates the state, F reads it. */
public class h1_2 {
    public static final AtomicReferenceFieldUpdater<h1_2, Object> b = AtomicReferenceFieldUpdater.newUpdater(h1_2.class, Object.class, "state");

    volatile Object state = g8.e_2.j;

    public final Object F() {
        return state;
    }
}
