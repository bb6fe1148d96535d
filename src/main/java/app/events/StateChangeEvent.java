package app.events;

/** A state flag change of an item (compared by reference). */
public final class StateChangeEvent {
    public final Object item;
    public final int state;

    public StateChangeEvent(Object item, int state) {
        this.item = item;
        this.state = state;
    }
}
