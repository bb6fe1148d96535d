package events;

/** New data for a presenter. */
public final class DataEvent {
    public final Object data;

    public DataEvent(Object data) {
        this.data = data;
    }
}
