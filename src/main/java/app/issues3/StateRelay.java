package app.issues3;

import app.core.Resource;

/** Hands the latest loading state of a list on to whoever watches it. */
public class StateRelay {
    public final dp.a_2<Resource<?>> states = new dp.a_2<>();
}
