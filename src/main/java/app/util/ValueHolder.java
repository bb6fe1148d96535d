package app.util;

/**
 * Holds one value that a callback fills in for the code that created the holder.
 */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }
}
