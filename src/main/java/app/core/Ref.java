/*
 * Mutable holder for one value, read and written through value or set.
 */
package app.core;

public final class Ref<T>  {
    public T value;

    public Ref() {
    }
    public Ref(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
    }
}
