package updates;

/** A value that comes in to update the app's settings with. */
public final class ValueUpdate {
    public final Object value;

    public ValueUpdate(Object value) {
        this.value = value;
    }
}
