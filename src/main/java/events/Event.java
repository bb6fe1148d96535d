package events;

/** A named event handed to the bus's named listeners; data is cleared once they have all run. */
public final class Event {
    public Object data;
    public final String name;

    public Event(Object data, String name) {
        this.data = data;
        this.name = name;
    }
}
