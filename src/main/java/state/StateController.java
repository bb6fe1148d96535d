package state;

import app.core.Resource;

/** Loads a value and publishes each state of the load on states; current is the value shown now. */
public abstract class StateController {
    public final dp.a_2<Resource<?>> states = new dp.a_2<>();
    public Object current;

    public abstract void load();
}
