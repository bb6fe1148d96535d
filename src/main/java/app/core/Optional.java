/*
 * Holds one possibly null value. of() returns the shared EMPTY for null, while the public
 * constructor can still create separate empty instances.
 */
package app.core;

public final class Optional<T> {

    public static final Optional<?> EMPTY = new Optional<>(null);

    public final T value;

    public Optional(T value) {

        this.value = value;
    }

    public static <T> Optional<T> of(T value) {

        if (value == null) {
            return (Optional<T>) EMPTY;
        }
        return new Optional<>(value);
    }
}
