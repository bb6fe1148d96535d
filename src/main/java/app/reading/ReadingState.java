package app.reading;

/** The reading screen's state: its values in the order copy takes them. */
public final class ReadingState {
    public final Object[] values;

    public ReadingState(Object[] values) {
        this.values = values;
    }

    /**
     * The last argument is a mask: a set bit keeps the state's value at that position, a clear bit
     * takes the argument given there.
     */
    public static ReadingState copy(ReadingState state, Object... args) {
        int keep = (Integer) args[args.length - 1];
        Object[] values = new Object[args.length - 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (keep & (1 << i)) != 0 ? state.values[i] : args[i];
        }
        return new ReadingState(values);
    }
}
